/*
 * Item click handler for the recent friends list. It passes the clicked position to
 * SelectFriendsActivity.selectFriend together with recentFriends, which is read at click time.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.View;
import android.widget.AdapterView;

final class FriendsListClickListener implements AdapterView.OnItemClickListener
{
	private SelectFriendsActivity activity;
	
	FriendsListClickListener(SelectFriendsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		SelectFriendsActivity.selectFriend(activity, activity.recentFriends, position);
	}
}
