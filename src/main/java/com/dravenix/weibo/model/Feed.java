/*
 * Holds one feed entry: a boxed id, an int type, and title, content, cover, tag, source, url and
 * time strings. The id is a Long and stays null until setId runs. Type is a primitive that reads 0
 * until set, so a feed with no type looks the same as one of type 0. Time is kept as text, so
 * nothing here parses or orders it.
 */
package com.dravenix.weibo.model;

import java.io.Serializable;

public final class Feed implements Serializable {
    private Long id;
    private int type;
    private String title;
    private String content;
    private String cover;
    private String tag;
    private String source;
    private String url;
    private String time;

    public final String getTitle() {
	return this.title;
    }

    public final void setType(int type) {
	this.type = type;

    }

    public final void setId(Long id) {
	this.id = id;

    }

    public final void setTitle(String title) {
	this.title = title;
    }

    public final String getContent() {
	return this.content;
    }

    public final void setContent(String content) {
	this.content = content;
    }

    public final String getUrl() {
	return this.url;
    }

    public final void setUrl(String url) {
	this.url = url;
    }

    public final String getSource() {
	return this.source;
    }

    public final void setSource(String source) {
	this.source = source;
    }

    public final String getCover() {
	return this.cover;
    }

    public final void setCover(String cover) {
	this.cover = cover;
    }

    public final String getTag() {
	return this.tag;
    }

    public final void setTag(String tag) {
	this.tag = tag;
    }

    public final String getTime() {
	return this.time;
    }

    public final void setTime(String time) {
	this.time = time;
    }

    public final Long getId() {
	return this.id;
    }

    public final int getType() {
	return this.type;
    }
}
