/*
 * Pull-to-refresh handler for the reply list. After clearing the reply notification, it starts a
 * ReplyRefreshTask and hands itself over so the task reaches owner.
 */
package com.dravenix.weibo.activity.message;

import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;
import com.dravenix.weibo.widget.OnRefreshListener;

final class ResponseRefreshListener implements OnRefreshListener {
	final MessageActivity owner;

	ResponseRefreshListener(MessageActivity activity) {
		owner = activity;
	}

	@Override
	public final void onRefresh() {
		// Cancels notification 30 on replyNoticeManager before refreshing.
		UiUtils.cancelNotification(WeiboConfig.replyNoticeManager, 30);
		new ReplyRefreshTask(this, owner).start();
	}
}
