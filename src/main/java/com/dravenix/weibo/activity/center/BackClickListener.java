package com.dravenix.weibo.activity.center;

import android.view.View;

import com.dravenix.weibo.util.UiUtils;

/**
 * Back button on the sync settings screen. It goes to the menu through UiUtils.
 */
final class BackClickListener implements View.OnClickListener {

	private CenterSetSynchronizedActivity activity;

	BackClickListener(CenterSetSynchronizedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		UiUtils.returnToMenu(activity);
	}
}
