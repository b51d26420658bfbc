/*
 * Loads one page of another user's fans, chosen by activity.userId and activity.pageIndex, into
 * activity.fans. onSuccess shows the empty view when that list has no items and otherwise binds it
 * through the static OtherFansActivity.bindFansList; onFinish does nothing.
 */
package com.dravenix.weibo.activity.center;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

final class OtherFansLoadTask extends RetryingTask {

	private OtherFansActivity activity;

	OtherFansLoadTask(OtherFansActivity activity, MtimeActivity context) {
		super(context);
		this.activity = activity;
	}

	public final void onFinish() {
	}

	public final void doInBackground() throws JSONException {
		// A userId of 0 skips the request. Fans keeps its earlier value, and onSuccess decides from
		// that.
		if (activity.userId != 0) {
			activity.fans = WeiboApiImpl.getInstance().listFans(activity.userId, activity.pageIndex);
		}
	}

	public final void onSuccess() {
		if (!UiUtils.hasItems(activity.fans)) {
			activity.showEmptyView();
		} else {
			OtherFansActivity.bindFansList(activity);
		}
	}
}
