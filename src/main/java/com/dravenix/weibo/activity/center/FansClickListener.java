/*
 * Click handler on the fans screen that hands its activity to UiUtils.returnToMenu to go back to
 * the menu.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;
import android.view.View.OnClickListener;

import com.dravenix.weibo.util.UiUtils;

final class FansClickListener implements OnClickListener {
	private FansActivity activity;

	FansClickListener(FansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UiUtils.returnToMenu(activity);
	}
}
