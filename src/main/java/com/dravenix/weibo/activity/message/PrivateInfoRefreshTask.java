package com.dravenix.weibo.activity.message;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;

import org.json.JSONException;

/**
 * Reloads the newest page of the conversation, replacing friendList. Extends RetryingTask,
 * unlike the load-more task.
 */
final class PrivateInfoRefreshTask extends RetryingTask {
	private PrivateInfoActivity owner;

	PrivateInfoRefreshTask(PrivateInfoActivity activity, MtimeActivity host) {
		super(host);
		owner = activity;
	}

	@Override
	public final void onFinish() {

	}

	@Override
	public final void doInBackground() throws JSONException {
		// The field is reassigned, not filled. PrivateInfoAdapter reads owner.friendList on each
		// call. The list is page 1 again, so load-more goes on from page 2.
		owner.page = 1;
		owner.friendList = WeiboApiImpl.getInstance().listChatMessages(
				owner.userId, owner.page);
	}

	@Override
	public final void onSuccess() {
		PrivateInfoActivity.setupList(owner);
	}
}
