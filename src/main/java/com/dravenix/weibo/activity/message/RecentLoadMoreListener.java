/*
 * Handles pull-to-refresh on the private-message list. It cancels notification 40 on
 * WeiboConfig.messageNoticeManager, then starts PrivateRefreshTask with itself and the activity.
 */
package com.dravenix.weibo.activity.message;

import com.dravenix.weibo.util.WeiboConfig;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.widget.OnRefreshListener;

final class RecentLoadMoreListener implements OnRefreshListener {
    final MessageActivity activity;

    RecentLoadMoreListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        UiUtils.cancelNotification(WeiboConfig.messageNoticeManager, 40);
        new PrivateRefreshTask(this, activity).start();
    }
}
