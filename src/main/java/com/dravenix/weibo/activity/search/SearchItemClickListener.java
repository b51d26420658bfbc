/*
 * Opens the profile of a tapped search result. The row position indexes the activity's current
 * userResults list, and that user's id is sent to UserInfoActivity as the userId extra.
 */
package com.dravenix.weibo.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.activity.center.UserInfoActivity;
import com.dravenix.weibo.model.User;
import com.dravenix.weibo.util.UiUtils;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
	
	private SearchActivity activity;

	SearchItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The position must still be valid in userResults, and each element is cast to User, so
		// the list must hold only users.
		intent.putExtra("userId", ((User) activity.userResults.get(position)).getUserIdValue());
		UiUtils.launchActivityWithIntent(activity.context, UserInfoActivity.class, intent);
	}

}
