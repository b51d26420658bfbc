package com.dravenix.weibo.activity.center;

import android.view.View;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import java.util.List;

import org.json.JSONException;

/**
 * Loads one page of users from the selected group.
 */
final class AttentionUsersLoadTask extends RetryingTask {
	private AttentionActivity activity;
	private List results;

	AttentionUsersLoadTask(AttentionActivity activity, MtimeActivity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		if (activity.loadingView != null)
			activity.loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess() {
		// the "暂无数据" note of an earlier empty result goes; an empty result shows it again
		activity.hideEmptyView();
		activity.attentions = results;
		if (UiUtils.hasItems(activity.attentions)) {
			AttentionActivity.showGroupAttentions(activity);
		} else {
			if (activity.loadingView != null)
				activity.loadingView.setVisibility(View.GONE);
			activity.showEmptyView();
		}
	}

	@Override
	public void doInBackground() throws JSONException {
		// The group id comes from groupId and the page from pageIndex, which is widened to long
		// for the call.
		// kept here until onSuccess: the shown list's adapter reads activity.attentions
		results = WeiboApiImpl.getInstance().listFollowings(activity.groupId, activity.pageIndex);
	}
}
