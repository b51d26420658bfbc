/*
 * Pull-to-refresh handler for the @me list. It clears the pending @me notification, then starts an
 * AtMyRefreshTask that reaches the activity through this listener.
 */
package com.dravenix.weibo.activity.message;

import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;
import com.dravenix.weibo.widget.OnRefreshListener;

final class AtMyRefreshListener implements OnRefreshListener {
	/**
	 * AtMyRefreshTask reads and updates the activity's lists through this field.
	 */
	final MessageActivity owner;

	AtMyRefreshListener(MessageActivity activity) {
		owner = activity;
	}

	@Override
	public final void onRefresh() {
		// Cancels notification 20 on atNoticeManager before fetching new @me entries.
		UiUtils.cancelNotification(WeiboConfig.atNoticeManager, 20);
		new AtMyRefreshTask(this, owner).start();
	}
}
