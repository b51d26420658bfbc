/*
 * Opens the user info screen for a tapped entry of the attention list, passing that user's id and
 * the currently chosen group id as extras.
 */
package com.dravenix.weibo.activity.center;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dravenix.weibo.model.User;
import com.dravenix.weibo.util.UiUtils;

final class AttentionUserClickListener implements OnItemClickListener {
	private AttentionActivity activity;

	AttentionUserClickListener(AttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes activity.attentions directly, so that list must match the rows the
		// adapter shows.
		final User user = (User) activity.attentions.get(position);
		Intent intent = new Intent();
		intent.putExtra("userId", user.getUserIdValue());
		// groupId holds the group chosen in the group picker and is passed on as "groupId".
		intent.putExtra("groupId", activity.groupId);
		UiUtils.launchActivityWithIntent(activity.context, UserInfoActivity.class, intent);
	}
}
