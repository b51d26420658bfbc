/*
 * Click handler for a PullToRefreshOtherListView: a click puts the list into its refreshing state
 * and then notifies it, unless it is already refreshing.
 */
package com.dravenix.weibo.widget;

import android.view.View;

final class PullToRefreshClickListener implements View.OnClickListener
{
	PullToRefreshClickListener(PullToRefreshOtherListView listView){
		this.listView = listView;
	}
	
	@Override
	public final void onClick(final View v){
		if(this.listView.headerState != PullToRefreshOtherListView.REFRESHING){
			this.listView.setRefreshing();
			
			this.listView.notifyRefresh();
		}
	}
	
	private PullToRefreshOtherListView listView;
}
