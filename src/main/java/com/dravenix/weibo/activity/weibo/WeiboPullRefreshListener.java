/*
 * Pull-to-refresh selection callback that calls loadFriendWeibo on WeiboActivity each time the
 * refresh is selected.
 */
package com.dravenix.weibo.activity.weibo;

import com.dravenix.weibo.widget.OnSelectionListener;

final class WeiboPullRefreshListener implements OnSelectionListener
{
	private WeiboActivity activity;
	
	WeiboPullRefreshListener(WeiboActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onSelected()
	{
		activity.loadFriendWeibo();
	}
}
