/*
 * Reports success or failure with an error text and a URL. The flag starts false and the error
 * starts null until they are set.
 */
package com.dravenix.weibo.model;

import java.io.Serializable;

public final class BaseResult implements Serializable {
    private boolean success;
    private String error;
    private String url;

    public final void setError(String error) {
	this.error = error;
    }

    public final void setSuccess(boolean success) {
	this.success = success;
    }

    public final boolean isSuccess() {
	return this.success;
    }

    public final String getError() {
	return this.error;
    }

    public final void setUrl(String url) {
	this.url = url;
    }

    @Override
    public final String toString() {
	return "BaseResult [success=" + this.success + ", error=" + this.error + ", url=" + this.url + "]";
    }
}
