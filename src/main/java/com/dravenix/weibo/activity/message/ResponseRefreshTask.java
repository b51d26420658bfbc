/*
 * Loads page owner.replyPage of replies and assigns the result to owner.replyList. With replies,
 * it binds the list and shows the reply view, saving to "/response" only when the flag is set.
 * With none, it shows the empty view and writes a BaseWeibo marked deleted to "/response" in place
 * of a list. onFinish also shows the empty view.
 */
package com.dravenix.weibo.activity.message;

import android.view.View;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.BaseWeibo;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import org.json.JSONException;

final class ResponseRefreshTask extends RetryingTask {
	private MessageActivity owner;

	ResponseRefreshTask(MessageActivity activity, MtimeActivity host) {
		super(host);
		owner = activity;
	}

	@Override
	public final void onFinish() {
		MessageActivity.showReplyEmptyView(owner);
	}

	@Override
	public final void doInBackground() throws JSONException {
		// The field gets a new list object, which setupReplyList then binds to the view.
		owner.replyList = WeiboApiImpl.getInstance().listReplies(
				owner.replyPage, true);
	}

	@Override
	public final void onSuccess() {
		// Runs before the branch, so loading is marked finished whether or not replies came back.
		MessageActivity.markLoadFinished(owner);
		if (UiUtils.hasItems(owner.replyList)) {
			MessageActivity.setupReplyList(owner);
			owner.replyListView.setVisibility(View.VISIBLE);
			// replyListFetched gates the "/response" save and is cleared after one save.
			if (WeiboConfig.replyListFetched) {
				FileCache.saveList(owner.replyList, "/response");
				WeiboConfig.replyListFetched = false;
			}
		} else {
			MessageActivity.showReplyEmptyView(owner);
			BaseWeibo emptyNotification = new BaseWeibo();
			emptyNotification.markDeleted();
			// Replaces any earlier "/response" content with the deleted-marked entry.
			FileCache.writeCookieFile(emptyNotification, "/response");
		}
	}
}
