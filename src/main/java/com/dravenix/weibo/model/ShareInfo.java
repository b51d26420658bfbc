/*
 * Gathers what a share shows: picture URL, text content, a from string, a link and a title, all
 * strings that start null. Each setter stores its argument as given without validation.
 */
package com.dravenix.weibo.model;

import java.io.Serializable;

public final class ShareInfo implements Serializable {
    private String picUrl;
    private String content;
    private String from;
    // 链接地址
    private String link;
    private String title;

    public final String getPicUrl() {
	return this.picUrl;
    }

    public final void setTitle(String title) {
	this.title = title;

    }

    public final String getLink() {
	return this.link;
    }

    public final void setContent(String content) {
	this.content = content;
    }

    public final String getFrom() {
	return this.from;
    }

    public final void setPicUrl(String picUrl) {
	this.picUrl = picUrl;

    }

    public final void setLink(String link) {
	this.link = link;
    }

    public final void setFrom(String from) {
	this.from = from;
    }
}
