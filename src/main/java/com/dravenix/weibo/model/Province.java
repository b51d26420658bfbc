package com.dravenix.weibo.model;

import java.io.Serializable;
import java.util.List;

/**
 * 省份类
 */
public final class Province implements Serializable {
	private long topicId;
	private String title;
	private List replies;
	
	public final long getTopicId() {
		return topicId;
	}
	public final void setTopicId(long topicId) {
		this.topicId = topicId;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final void setReplies(List replies) {
		this.replies = replies;
	}
	public final String getTitle() {
		return title;
	}
	public final List getReplies() {
		return replies;
	}
	
}
