package com.dravenix.weibo.activity.center;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.model.User;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Searches the followed users by the activity's nickname.
 */
final class AttentionLoadTask extends RetryingTask {
	private AttentionActivity activity;

	AttentionLoadTask(AttentionActivity activity, MtimeActivity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess() {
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
		activity.attentions = WeiboApiImpl.getInstance().searchFriends(activity.nickname);
	}
}
