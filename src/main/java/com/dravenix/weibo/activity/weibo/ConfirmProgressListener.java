/*
 * Handles the confirm button of the delete prompt. It closes the prompt, puts a new wait dialog on
 * the detail activity, and starts DeleteWeiboTask with this listener and the activity.
 */
package com.dravenix.weibo.activity.weibo;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dravenix.weibo.R;

final class ConfirmProgressListener implements DialogInterface.OnClickListener {
final WeiboDetailActivity detailActivity;
	
	ConfirmProgressListener(WeiboDetailActivity activity){
		this.detailActivity = activity;
	}
	 
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
		// The new dialog is stored on the activity before the task starts, so any code that
		// reaches it through detailActivity finds this instance.
		detailActivity.progressDialog = new ProgressDialog(detailActivity.context);
		detailActivity.progressDialog.setTitle(detailActivity.getString(R.string.alert_notice));
		detailActivity.progressDialog.setMessage(detailActivity.getString(R.string.delete_wait));
		detailActivity.progressDialog.show();
		  
		new DeleteWeiboTask(this, detailActivity).start();
	}
}
