/*
 * Lets a tap on the pull-to-refresh header start a refresh: it puts the list into its refreshing
 * state, then notifies.
 */
package com.dravenix.weibo.widget;

import android.view.View;

/**
 * PullToRefreshClickListener for PullToRefreshListView's header.
 */
final class HeaderClickListener implements View.OnClickListener
{
	HeaderClickListener(PullToRefreshListView listView){
		this.listView = listView;
	}
	
	@Override
	public final void onClick(final View v){
		// A tap while the list is already refreshing does not start a second refresh.
		if(this.listView.headerState != PullToRefreshListView.REFRESHING){
			this.listView.setRefreshing();
			
			this.listView.notifyRefresh();
		}
	}
	
	private PullToRefreshListView listView;
}
