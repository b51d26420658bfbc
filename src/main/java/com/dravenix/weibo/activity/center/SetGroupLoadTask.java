/*
 * Runs loadUserGroups off the UI thread, then lets the shared WeiboConfig.pendingNotices decide
 * what SetGroupActivity shows. The task carries no result of its own.
 */
package com.dravenix.weibo.activity.center;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.WeiboConfig;

/**
 * Fetches the group list into WeiboConfig.pendingNotices, then lets SetGroupActivity fill its list
 * from it. Element 0 is the "全部" entry, so at least two elements mean there are groups to show.
 */
final class SetGroupLoadTask extends RetryingTask {
	private SetGroupActivity activity;

	SetGroupLoadTask(SetGroupActivity activity, MtimeActivity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.showEmptyView();
	}

	@Override
	public void doInBackground() {
		// Nothing is returned. onSuccess reads only the static WeiboConfig.pendingNotices.
		WeiboApiImpl.getInstance().loadUserGroups();
	}

	@Override
	public void onSuccess() {
		// A null list or one with a single element takes the showEmptyView branch, the same call
		// onFinish makes. Two or more elements call activity.onFailure().
		if (WeiboConfig.pendingNotices != null && WeiboConfig.pendingNotices.size() > 1) {
			activity.onFailure();
		} else {
			activity.showEmptyView();
		}
	}
}
