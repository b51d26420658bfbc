/*
 * Fetches the medals of the user in activity.userId into activity.medals; unlike the fans load, it
 * sends no page index. onSuccess shows the empty view when the list has no items and otherwise
 * calls bindMedals on the activity; onFinish does nothing.
 */
package com.dravenix.weibo.activity.center;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

final class OtherMedalLoadTask extends RetryingTask {

	private OtherMedalActivity activity;

	OtherMedalLoadTask(OtherMedalActivity activity, MtimeActivity context) {
		super(context);
		this.activity = activity;
	}

	public final void onFinish() {

	}

	public final void doInBackground() throws JSONException {
		// A userId of 0 skips the request. Medals then keeps its earlier value, and onSuccess
		// decides from that.
		if (activity.userId != 0) {
			activity.medals = WeiboApiImpl.getInstance().listOtherMedals(activity.userId);
		}
	}

	public final void onSuccess() {
		if (!UiUtils.hasItems(activity.medals)) {
			activity.showEmptyView();
		} else {
			activity.bindMedals();
		}
	}
}
