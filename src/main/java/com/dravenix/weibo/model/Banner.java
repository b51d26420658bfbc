package com.dravenix.weibo.model;

import java.io.Serializable;

/**
 * Image URL, link, title and description for one banner. Each setter stores its argument as given.
 */
public final class Banner implements Serializable {
	private String imageUrl;
	private String link;
	private String title;
	private String description;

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

	public final String getDescription() {
		return this.description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;

	}
}
