/*
 * Dialog button handler whose only action is to close the dialog that was clicked.
 */
package com.dravenix.weibo.activity.weibo;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	private WeiboDetailActivity detailActivity;
	
	DismissDialogListener(WeiboDetailActivity activity){
		this.detailActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
