/*
 * Holds an article's title, subtitle, detail text, avatar, type and an extra string, each with a
 * plain getter and setter. Type is a free string rather than a fixed set of constants, so no value
 * is rejected. Extra carries whatever text the caller puts in it, and no format is applied.
 */
package com.dravenix.weibo.model;

import java.io.Serializable;

public final class Article implements Serializable {
    private String title;
    private String subtitle;
    private String detail;
    private String avatar;
    private String type;
    private String extra;

    public final String getTitle() {
	return this.title;
    }

    public final void setTitle(String title) {
	this.title = title;

    }

    public final String getSubtitle() {
	return this.subtitle;
    }

    public final void setSubtitle(String subtitle) {
	this.subtitle = subtitle;

    }

    public final String getAvatar() {
	return this.avatar;
    }

    public final void setAvatar(String avatar) {
	this.avatar = avatar;
    }

    public final String getType() {
	return this.type;
    }

    public final void setType(String type) {
	this.type = type;
    }

    public final String getExtra() {
	return this.extra;
    }

    public final void setExtra(String extra) {
	this.extra = extra;
    }

    public final String getDetail() {
	return this.detail;
    }

    public final void setDetail(String detail) {
	this.detail = detail;
    }
}
