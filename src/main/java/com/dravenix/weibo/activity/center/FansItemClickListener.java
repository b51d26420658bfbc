/*
 * Opens the user info screen for a tapped fan, passing only that user's id; unlike the attention
 * list, no group id is sent.
 */
package com.dravenix.weibo.activity.center;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dravenix.weibo.model.User;
import com.dravenix.weibo.util.UiUtils;

final class FansItemClickListener implements OnItemClickListener {
	private FansActivity activity;

	FansItemClickListener(FansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes fansList directly, so that list must match the rows that are bound.
		final User user = (User) activity.fansList.get(position);
		Intent intent = new Intent();
		intent.putExtra("userId", user.getUserIdValue());
		UiUtils.launchActivityWithIntent(activity.context, UserInfoActivity.class, intent);
	}
}
