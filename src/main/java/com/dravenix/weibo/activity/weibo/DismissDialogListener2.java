package com.dravenix.weibo.activity.weibo;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {
	
	private WeiboSendActivity activity;
	
	DismissDialogListener2(final WeiboSendActivity activity) {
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
