/*
 * Click handler that dismisses the dialog it was built with, for dialogs shown from the user info
 * screen.
 */
package com.dravenix.weibo.activity.center;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class UserInfoDialogDismissListener implements OnClickListener {
	private UserInfoActivity activity;
	private final Dialog dialog;

	UserInfoDialogDismissListener(UserInfoActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
