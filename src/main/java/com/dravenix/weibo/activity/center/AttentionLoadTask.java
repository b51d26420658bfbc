package com.dravenix.weibo.activity.center;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.model.User;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Searches the followed users by the activity's nickname.
 */
final class AttentionLoadTask extends RetryingTask {
	private AttentionActivity activity;
	private List results;

	AttentionLoadTask(AttentionActivity activity, MtimeActivity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess() {
		// the "暂无数据" note of an earlier empty result goes; an empty result shows it again
		activity.hideEmptyView();
		activity.attentions = results;
		// On an empty result the empty view is shown and the field gets a new list, so refreshList
		// always receives a list.
		if (UiUtils.isEmpty(activity.attentions)) {
			activity.showEmptyView();
			activity.attentions = new ArrayList<User>();
		}
		activity.refreshList();
	}

	@Override
	public void doInBackground() throws JSONException {
		// kept here until onSuccess: the shown list's adapter reads activity.attentions
		results = WeiboApiImpl.getInstance().searchFriends(activity.nickname);
	}
}
