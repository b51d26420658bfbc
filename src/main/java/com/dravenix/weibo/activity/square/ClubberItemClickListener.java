/*
 * Opens the profile of a tapped group member by passing that user's id to UserInfoActivity.
 */
package com.dravenix.weibo.activity.square;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.activity.center.UserInfoActivity;
import com.dravenix.weibo.util.UiUtils;

final class ClubberItemClickListener implements AdapterView.OnItemClickListener {
	
	private ClubberActivity activity;

	ClubberItemClickListener(ClubberActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The position indexes activity.items directly, so the list must be the one the adapter is
		// showing.
		intent.putExtra("userId", activity.items.get(position).getUserIdValue());
		UiUtils.launchActivityWithIntent(activity.context, UserInfoActivity.class, intent);
	}

}
