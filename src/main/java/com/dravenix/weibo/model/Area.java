package com.dravenix.weibo.model;

import java.io.Serializable;
import java.util.List;

/**
 * A named area with a raw list of items. topicId is a primitive long that reads 0 until set.
 */
public final class Area implements Serializable, Cloneable {
    private long topicId;
    private String topicName;
    private List items;

    public final long getTopicId() {
	return this.topicId;
    }

    public final void setTopicId(long topicId) {
	this.topicId = topicId;
    }

    public final void setTopicName(String topicName) {
	this.topicName = topicName;

    }

    public final void setItems(List items) {
	this.items = items;
    }

    public final String getTopicName() {
	return this.topicName;
    }

    public final List getItems() {
	return this.items;
    }

    /**
     * Shallow copy, so the clone and the original share one items list.
     */
    @Override
    public final Object clone() {
	Area clone = null;
	try {
	    clone = (Area) super.clone();
	} catch (CloneNotSupportedException e) {
	    e.printStackTrace();
	}
	return clone;
    }
}
