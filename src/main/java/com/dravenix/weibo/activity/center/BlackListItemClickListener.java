/*
 * Opens UserInfoActivity for a tapped blacklist row and passes the user's numeric id as the long
 * extra userId. The row is looked up in activity.blacklist by the clicked position, so that list
 * must match what the adapter showed.
 */
package com.dravenix.weibo.activity.center;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.model.User;
import com.dravenix.weibo.util.UiUtils;

final class BlackListItemClickListener implements
		AdapterView.OnItemClickListener {

	private BlackListActivity activity;

	BlackListItemClickListener(BlackListActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		final User item = (User) activity.blacklist.get(position);
		final long userId = item.getUserIdValue();
		final Intent intent = new Intent();
		intent.putExtra("userId", userId);
		UiUtils.launchActivityWithIntent(activity.context,
				UserInfoActivity.class, intent);
	}
}
