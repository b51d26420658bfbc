/*
 * Closes the dialog it was given when its view is clicked, and does nothing else.
 */
package com.dravenix.weibo.activity.center;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {

	private MyMedalItemClickListener listener;
	private final Dialog dialog;

	DialogDismissClickListener(MyMedalItemClickListener listener,
			Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
}
