/*
 * Pairs a display name with a URL string; both are plain mutable fields that stay null until set.
 */
package com.dravenix.weibo.model;

import java.io.Serializable;

public final class NamedLink implements Serializable {
	private String name;
	private String url;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}
}
