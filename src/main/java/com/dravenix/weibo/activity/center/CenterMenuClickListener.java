/*
 * Routes taps on the personal center's menu list: position 0 opens recommendations through
 * launchActivityIfAllowed, position 1 opens About directly, and any other position is ignored.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dravenix.weibo.util.UiUtils;

final class CenterMenuClickListener implements OnItemClickListener {
	private CenterActivity activity;

	CenterMenuClickListener(CenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			// 为你推荐
			UiUtils.launchActivityIfAllowed(activity.context, RecommendActivity.class);
		} else if (position == 1) {
			// 关于
			UiUtils.launchActivity(activity.context, AboutActivity.class);
		}
	}
}
