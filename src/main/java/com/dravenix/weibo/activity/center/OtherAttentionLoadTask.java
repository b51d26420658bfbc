/*
 * Fetches one page of another user's followings into activity.attentions. onSuccess then shows
 * either the empty view or the bound list. onFinish does nothing.
 */
package com.dravenix.weibo.activity.center;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

final class OtherAttentionLoadTask extends RetryingTask {

	OtherAttentionLoadTask(OtherAttentionActivity activity, MtimeActivity host) {
		super(host);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final void onSuccess() {
		// Returns after showing the empty state, so bindAttentionList never runs for an empty result.
		if (UiUtils.isEmpty(activity.attentions)) {
			activity.showEmptyView();
			return;
		}

		OtherAttentionActivity.bindAttentionList(activity);
	}

	@Override
	public final void doInBackground() throws JSONException {
		// With userId 0 no request is made and attentions keeps its earlier value, which onSuccess
		// then checks as usual.
		if (activity.userId != 0)
			activity.attentions = WeiboApiImpl.getInstance().listOtherFollowings(
					activity.userId, activity.pageIndex);
	}

	private OtherAttentionActivity activity;
}
