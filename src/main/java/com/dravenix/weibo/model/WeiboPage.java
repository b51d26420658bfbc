/*
 * Holds one page of posts as a hot list and a main list, plus a loaded flag that markLoaded sets
 * and nothing clears. Both lists are null until set, so a caller has to check them before
 * iterating.
 */
package com.dravenix.weibo.model;

import java.io.Serializable;
import java.util.List;

public final class WeiboPage implements Serializable {
    private boolean loaded;
    private List hotList;
    private List weiboList;

    public final List getWeiboList() {
	return this.weiboList;
    }

    public final void setWeiboList(List weiboList) {
	this.weiboList = weiboList;
    }

    public final void setHotList(List hotList) {
	this.hotList = hotList;

    }

    public final boolean isLoaded() {
	return this.loaded;
    }

    public final void markLoaded() {
	this.loaded = true;
    }

    public final List getHotList() {
	return this.hotList;
    }
}
