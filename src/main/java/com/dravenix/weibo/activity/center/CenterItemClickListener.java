/*
 * Routes taps on the personal center's item list by position: 0 account management, 1 blacklist, 2
 * settings and 3 my films; any other position does nothing.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dravenix.weibo.util.UiUtils;

final class CenterItemClickListener implements OnItemClickListener {
	private CenterActivity activity;

	CenterItemClickListener(CenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Settings uses plain launchActivity, while the other three entries go through
		// launchActivityIfAllowed.
		if (position == 0) {
			// 账号管理
			UiUtils.launchActivityIfAllowed(activity.context, AccountManageActivity.class);
		} else if (position == 1) {
			// 黑名单
			UiUtils.launchActivityIfAllowed(activity.context, BlackListActivity.class);
		} else if (position == 2) {
			// 设置
			UiUtils.launchActivity(activity.context, SetActivity.class);
		} else if (position == 3) {
			// 我的电影
			UiUtils.launchActivityIfAllowed(activity.context, MyFilmActivity.class);
		}
	}
}
