/*
 * Opens the user detail screen for the tapped fan, read by position from OtherFansActivity.fans,
 * by passing the fan's numeric id and the fixed value 4 to UiUtils.openUserDetail.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.model.User;
import com.dravenix.weibo.util.UiUtils;

final class OtherFansItemClickListener implements AdapterView.OnItemClickListener {

	private OtherFansActivity activity;

	OtherFansItemClickListener(OtherFansActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		final User item = activity.fans.get(position);
		final long userId = item.getUserIdValue();
		UiUtils.openUserDetail(activity.context, userId, 4);
	}
}
