package com.dravenix.weibo.activity.weibo;

import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.model.Group;
import com.dravenix.weibo.util.WeiboConfig;

/**
 * Picks a group from WeiboConfig.pendingNotices. Group id 0 means the plain feed, and its label
 * comes from WeiboConfig.currentNickname.
 */
final class VisibilityItemClickListener implements AdapterView.OnItemClickListener
{
	private WeiboActivity activity;
	
	VisibilityItemClickListener(WeiboActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Group group = (Group) WeiboConfig.pendingNotices.get(position);
		String label;
		if (group.getGroupId() == 0L)
		{
			label = WeiboConfig.currentNickname;
			activity.isGroupWeibo = false;
		}
		else
		{
			label = group.getGroupName();
			activity.isGroupWeibo = true;
		}
		// WeiboRefreshTask uses groupId to choose the list.
		// An id of 0 also lets that task save to file.
		activity.groupId = group.getGroupId();
		WeiboActivity.reloadWeibo(activity);
		activity.refreshIcon.setImageResource(R.drawable.title_refresh_normal);
		activity.headerTitle.setText(label);
		activity.friendsDialog.dismiss();
	}
}
