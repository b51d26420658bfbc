/*
 * Saves the notification toggles. It joins notifySettings into one string and writes it as setting
 * 2 in WeiboCacheDb. It then copies the first four flags into the WeiboConfig notice fields,
 * empties the list and closes the dialog.
 */
package com.dravenix.weibo.activity.center;

import android.content.DialogInterface;

import com.dravenix.weibo.util.WeiboCacheDb;
import com.dravenix.weibo.util.WeiboConfig;

final class SyncChoicesConfirmListener implements
		DialogInterface.OnClickListener {

	private SetActivity activity;

	SyncChoicesConfirmListener(SetActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// stored as a comma separated list of flags
		final StringBuilder builder = new StringBuilder();
		for (final Boolean checked : activity.notifySettings) {
			final String status = String.valueOf(checked.booleanValue());
			builder.append(status).append(",");
		}
		// This drops the trailing comma, so [true,false,true,true] is stored as
		// true,false,true,true. The list must not be empty here, or the index would be -1, and it
		// needs four entries for the reads below.
		builder.deleteCharAt(builder.length() - 1);
		if (null == activity.searchHistoryManager) {
			activity.searchHistoryManager = WeiboCacheDb.getInstance(activity.context);
		}
		activity.searchHistoryManager.open();
		// As with setting 1, the first save inserts the row and sets messagePending, and later
		// saves update it.
		if (WeiboConfig.messagePending) {
			activity.searchHistoryManager.updateSetting(builder.toString(), 2);
		} else {
			activity.searchHistoryManager.insertSetting(builder.toString(), 2);
			WeiboConfig.messagePending = true;
		}
		activity.searchHistoryManager.close();
		WeiboConfig.atNoticeShown = activity.notifySettings.get(0);
		WeiboConfig.replyNoticeShown = activity.notifySettings.get(1);
		WeiboConfig.messageNoticeShown = activity.notifySettings.get(2);
		WeiboConfig.fanNoticeShown = activity.notifySettings.get(3);
		activity.notifySettings.clear();
		activity.notifyDialog.dismiss();
	}
}
