/*
 * No-argument callback whose onRefresh is invoked to signal a refresh.
 */
package com.dravenix.weibo.widget;

public interface OnRefreshListener{
	public void onRefresh();
}
