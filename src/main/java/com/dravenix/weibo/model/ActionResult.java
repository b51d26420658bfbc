/*
 * Carries the outcome of an action as a numeric code, a success flag, a message and a URL, each
 * stored and returned as given. No method ties the flag to the code, so a caller has to set both.
 */
package com.dravenix.weibo.model;

import java.io.Serializable;

public final class ActionResult implements Serializable {
    /**
     * Reads 0 until setCode runs, so 0 cannot tell an unset code from an explicit one.
     */
    private int code;
    private String message;
    private String url;
    private boolean success;

    public final int getCode() {
	return this.code;
    }

    public final void setCode(int code) {
	this.code = code;
    }

    public final void setMessage(String message) {
	this.message = message;
    }

    public final void setSuccess(boolean success) {
	this.success = success;
    }

    public final String getMessage() {
	return this.message;
    }

    public final void setUrl(String url) {
	this.url = url;
    }

    public final boolean isSuccess() {
	return this.success;
    }

    public final String getUrl() {
	return this.url;
    }
}
