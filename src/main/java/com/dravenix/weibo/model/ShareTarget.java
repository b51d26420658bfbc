/*
 * Describes one place to share to by name, URL and icon string. Each setter just stores its
 * argument, and each field stays null until set.
 */
package com.dravenix.weibo.model;

import java.io.Serializable;

public final class ShareTarget implements Serializable {
	private String url;
	private String icon;
	private String name;

	public final String getName() {
		return this.name;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	public final String getUrl() {
		return this.url;
	}

	public final void setUrl(final String url) {
		this.url = url;
	}

	public final String getIcon() {
		return this.icon;
	}

	public final void setIcon(String icon) {
		this.icon = icon;
	}
}
