/*
 * Pairs a category name with an icon string; both stay null until set.
 */
package com.dravenix.weibo.model;

import java.io.Serializable;

public final class Category implements Serializable {
    private String name;
    private String icon;

    public final String getName() {
	return this.name;
    }

    public final void setName(String name) {
	this.name = name;
    }

    public final String getIcon() {
	return this.icon;
    }

    public final void setIcon(String icon) {
	this.icon = icon;
    }
}
