/*
 * Dialog button handler for WeiboSendActivity. A click closes activity.dialog, and the
 * DialogInterface and button index passed in are never read, so the handler fits any button.
 */
package com.dravenix.weibo.activity.weibo;

import android.content.DialogInterface;

final class IgnoreDraftListener implements DialogInterface.OnClickListener {
	
	private WeiboSendActivity activity;
	
	IgnoreDraftListener(final WeiboSendActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only activity.dialog is dismissed. Nothing else changes.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.dialog.dismiss();
	}
	
}
