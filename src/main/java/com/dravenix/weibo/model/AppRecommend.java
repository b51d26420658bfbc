package com.dravenix.weibo.model;

import java.io.Serializable;

/**
 * Describes one recommended app by name, intro text, image and link, all held as plain strings
 * that start null.
 */
public final class AppRecommend implements Serializable {
    private String appName;
    private String intro;
    private String img;
    private String url;

    public final String getAppName() {
	return this.appName;
    }

    public final void setAppName(String appName) {
	this.appName = appName;
    }

    public final String getIntro() {
	return this.intro;
    }

    public final void setIntro(String intro) {
	this.intro = intro;
    }

    public final String getImg() {
	return this.img;
    }

    public final void setImg(String img) {
	this.img = img;
    }

    public final String getUrl() {
	return this.url;
    }

    public final void setUrl(String url) {
	this.url = url;
    }

    @Override
    public final String toString() {
	return "AppRecommend [appName=" + this.appName + ", intro=" + this.intro + ", img=" + this.img + ", url=" + this.url + "]";
    }
}
