package com.dravenix.weibo.activity.center;

import android.view.View;

import com.dravenix.weibo.util.UiUtils;

/**
 * Back button on the sync settings screen. It goes to the menu through UiUtils.
 * Also the add-group icon of the group screen: there it opens the add-group dialog.
 */
final class BackClickListener implements View.OnClickListener {

	private CenterSetSynchronizedActivity activity;
	private SetGroupActivity groupActivity;

	BackClickListener(CenterSetSynchronizedActivity activity) {
		this.activity = activity;
	}

	BackClickListener(SetGroupActivity activity) {
		this.groupActivity = activity;
	}

	public final void onClick(View v) {
		if (groupActivity != null) {
			groupActivity.showAddGroupDialog();
			return;
		}
		UiUtils.returnToMenu(activity);
	}
}
