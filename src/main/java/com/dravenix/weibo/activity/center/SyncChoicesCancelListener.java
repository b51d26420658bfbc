/*
 * Cancels the notification dialog: it empties notifySettings and dismisses the dialog without
 * writing anything to WeiboCacheDb or WeiboConfig.
 */
package com.dravenix.weibo.activity.center;

import android.content.DialogInterface;

final class SyncChoicesCancelListener implements
		DialogInterface.OnClickListener {

	private SetActivity activity;

	SyncChoicesCancelListener(SetActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.notifySettings.clear();
		activity.notifyDialog.dismiss();
	}
}
