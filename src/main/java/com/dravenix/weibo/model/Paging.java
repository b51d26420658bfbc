/*
 * Serializable page of results: the raw items list plus two id bounds, maxId and sinceId, both 0
 * until set. setItems keeps the caller's list object itself, so later changes to that list show
 * through getItems.
 */
package com.dravenix.weibo.model;

import java.io.Serializable;
import java.util.List;

/**
 * 分页类
 */
public final class Paging implements Serializable {
	private long maxId;
	private long sinceId;
	private List items;
	
	public final long getMaxId() {
		return maxId;
	}
	public final void setMaxId(long maxId) {
		this.maxId = maxId;
	}
	public final void setItems(List items) {
		this.items = items;
	}
	public final long getSinceId() {
		return sinceId;
	}
	public final void setSinceId(long sinceId) {
		this.sinceId = sinceId;
	}
	public final List getItems() {
		return items;
	}
	
}
