package com.dravenix.weibo.activity.weibo;

import com.dravenix.weibo.widget.OnRefreshListener;

/**
 * Pull-to-refresh trigger. It only starts loadFriendWeibo.
 */
final class WeiboPullRefreshListener implements OnRefreshListener
{
	private WeiboActivity activity;
	
	WeiboPullRefreshListener(WeiboActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh()
	{
		activity.loadFriendWeibo();
	}
}
