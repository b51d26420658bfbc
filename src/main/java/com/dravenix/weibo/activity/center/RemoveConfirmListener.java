/*
 * Runs when the unblock confirmation is accepted. It closes the dialog first, then asks
 * BlackListActivity, reached through the UnblockClickListener's adapter, to unblock the stored
 * user id at the stored list position.
 */
package com.dravenix.weibo.activity.center;

import android.content.DialogInterface;

final class RemoveConfirmListener implements DialogInterface.OnClickListener {

	private UnblockClickListener listener;
	private final long userId;
	private final int position;

	RemoveConfirmListener(UnblockClickListener listener, long userId,
			int position) {
		this.listener = listener;
		this.userId = userId;
		this.position = position;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		listener.adapter.activity.unblockUser(userId, position);
	}
}
