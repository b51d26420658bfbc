/*
 * Fetches one page of fans into activity.fansList in the background, then shows the empty view if
 * nothing came back or binds the list otherwise.
 */
package com.dravenix.weibo.activity.center;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

final class FansLoadTask extends RetryingTask {
	private FansActivity activity;

	FansLoadTask(FansActivity activity, MtimeActivity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess() {
		// fansList was replaced in doInBackground, so this checks the page just loaded, not an
		// earlier one.
		if (!UiUtils.hasItems(activity.fansList)) {
			activity.showEmptyView();
		} else {
			FansActivity.bindList(activity);
		}
	}

	@Override
	public void doInBackground() throws JSONException {
		// Fetches one page of fans, using the activity's userId and page fields.
		activity.fansList = WeiboApiImpl.getInstance().listFans(activity.userId, activity.page);
	}
}
