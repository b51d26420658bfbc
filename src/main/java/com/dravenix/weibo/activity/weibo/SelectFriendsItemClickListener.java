/*
 * Item click handler like the recent-friends one, except that its list is fixed when it is built.
 * Clicks keep indexing that list even if the activity later assigns another one.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class SelectFriendsItemClickListener implements AdapterView.OnItemClickListener
{
	private SelectFriendsActivity activity;
	
	private final List friends;
	
	SelectFriendsItemClickListener(SelectFriendsActivity activity, List list)
	{
		this.activity = activity;
		
		friends = list;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		SelectFriendsActivity.selectFriend(activity, friends, position);
	}
}
