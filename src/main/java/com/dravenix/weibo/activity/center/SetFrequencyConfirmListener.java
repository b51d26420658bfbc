/*
 * Applies the quality option chosen in the dialog. It turns the index into a thumbnail size,
 * stores it in WeiboConfig.thumbSize and saves it as setting 1 in WeiboCacheDb. It then closes the
 * dialog and refreshes the label.
 */
package com.dravenix.weibo.activity.center;

import android.content.DialogInterface;

import com.dravenix.weibo.util.WeiboCacheDb;
import com.dravenix.weibo.util.WeiboConfig;

final class SetFrequencyConfirmListener implements
		DialogInterface.OnClickListener {

	private SetActivity activity;

	SetFrequencyConfirmListener(SetActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		String thumbSize = "40";
		activity.qualityIndex = activity.pendingQualityIndex;
		// Index 0 gives 100, 1 gives 80, 2 gives 40 and 3 gives 10; any other index keeps the
		// default 40, so an index of 5 also saves 40.
		switch (activity.qualityIndex) {
		case 0:
			thumbSize = String.valueOf(100);
			break;
		case 1:
			thumbSize = String.valueOf(80);
			break;
		case 2:
			thumbSize = String.valueOf(40);
			break;
		case 3:
			thumbSize = String.valueOf(10);
			break;
		default:
			break;
		}
		WeiboConfig.thumbSize = Integer.parseInt(thumbSize);
		if (null == activity.searchHistoryManager) {
			activity.searchHistoryManager = WeiboCacheDb.getInstance(activity.context);
		}
		activity.searchHistoryManager.open();
		// The first save inserts the row and sets replyPending; after that, every confirm updates
		// the same setting instead.
		if (WeiboConfig.replyPending) {
			activity.searchHistoryManager.updateSetting(thumbSize, 1);
		} else {
			activity.searchHistoryManager.insertSetting(thumbSize, 1);
			WeiboConfig.replyPending = true;
		}
		activity.searchHistoryManager.close();
		activity.qualityDialog.dismiss();
		activity.refreshQualityLabel();
	}
}
