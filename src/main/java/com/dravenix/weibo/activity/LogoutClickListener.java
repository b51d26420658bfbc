/*
 * Handles the positive button of the exit dialog that MenuSuperActivity shows. It prunes expired
 * users from the cache database, opening and closing the database within the call, then dismisses
 * the dialog and exits the app.
 */
package com.dravenix.weibo.activity;

import android.content.DialogInterface;

import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboCacheDb;

final class LogoutClickListener implements DialogInterface.OnClickListener {
	
	private MenuSuperActivity activity;
	LogoutClickListener(MenuSuperActivity activity) {
		this.activity = activity;
	}
	public final void onClick(DialogInterface dialog, int which) {
		WeiboCacheDb cacheDb = WeiboCacheDb.getInstance(activity);
		cacheDb.open();
		cacheDb.deleteExpiredUsers();
		cacheDb.close();
		dialog.dismiss();
		UiUtils.exitApp();
	}
}
