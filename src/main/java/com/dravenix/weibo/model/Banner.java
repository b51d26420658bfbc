package com.dravenix.weibo.model;

import java.io.Serializable;

/**
 * Image URL, link and title for one banner. Each setter stores its argument as given.
 */
public final class Banner implements Serializable {
	private String imageUrl;
	private String link;
	private String title;

	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(final String title) {
		this.title = title;
	}

	public final String getLink() {
		return this.link;
	}

	public final void setLink(String link) {
		this.link = link;

	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;

	}
}
