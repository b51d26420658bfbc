/*
 * Closes the quality dialog without touching qualityIndex, so any pendingQualityIndex picked in it
 * is left unapplied.
 */
package com.dravenix.weibo.activity.center;

import android.content.DialogInterface;

final class SetDismissClickListener implements
		DialogInterface.OnClickListener {

	private SetActivity activity;

	SetDismissClickListener(SetActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.qualityDialog.dismiss();
	}
}
