package com.dravenix.weibo.model;

import java.io.Serializable;

/**
 * A named city. The id is a primitive long that reads 0 until set.
 */
public final class TopicTag implements Serializable {
	private long id;
	private String name;

	public final long getId() {
		return this.id;
	}

	public final void setName(String name) {
		this.name = name;

	}

	public final void setId(long id) {
		this.id = id;
	}

	public final String getName() {
		return this.name;
	}
}
