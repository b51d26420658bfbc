/*
 * Dismisses activity.dialog and closes the send screen only when the draft dialog was the one
 * showing; otherwise the screen stays open.
 */
package com.dravenix.weibo.activity.weibo;

import android.content.DialogInterface;

final class SendFinishDialogListener implements DialogInterface.OnClickListener {
	
	private WeiboSendActivity activity;
	
	SendFinishDialogListener(final WeiboSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.dialog.dismiss();
		if (activity.showingDraftDialog) {
			activity.finish();
		}
	}
	
}
