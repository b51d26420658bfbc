/*
 * Click handler that asks the personal center to reload its user data by calling reloadUser.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;
import android.view.View.OnClickListener;

final class CenterRefreshListener implements OnClickListener {
	private CenterActivity activity;

	CenterRefreshListener(CenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.reloadUser();
	}
}
