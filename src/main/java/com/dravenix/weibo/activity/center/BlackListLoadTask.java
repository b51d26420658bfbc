/*
 * Loads one page of the blacklist, chosen by activity.pageIndex, and swaps it into
 * activity.blacklist in doInBackground. onSuccess then shows the empty view when that list has no
 * items and refreshes the list otherwise; onFinish does nothing.
 */
package com.dravenix.weibo.activity.center;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

final class BlackListLoadTask extends RetryingTask {

	private BlackListActivity activity;

	BlackListLoadTask(BlackListActivity activity, MtimeActivity context) {
		super(context);
		this.activity = activity;
	}

	public final void onFinish() {
	}

	public final void doInBackground() throws JSONException {
		activity.blacklist = WeiboApiImpl.getInstance().listBlacklist(activity.pageIndex);
	}

	public final void onSuccess() {
		if (!UiUtils.hasItems(activity.blacklist)) {
			activity.showEmptyView();
		}else {
			activity.refreshList();
		}
	}
}
