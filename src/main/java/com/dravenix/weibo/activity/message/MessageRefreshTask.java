/*
 * Loads page owner.recentPage of @me entries and assigns the result to owner.recentList. With
 * entries, it binds the list, saves cached entries and shows the list view. With none, it shows
 * the empty view and writes a BaseWeibo marked deleted to "/atMy" in place of a list. onFinish
 * also shows the empty view.
 */
package com.dravenix.weibo.activity.message;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.BaseWeibo;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import org.json.JSONException;

final class MessageRefreshTask extends RetryingTask {
	private MessageActivity owner;

	MessageRefreshTask(MessageActivity activity, MtimeActivity host) {
		super(host);
		owner = activity;
	}

	@Override
	public final void onFinish() {
		MessageActivity.showRecentEmptyView(owner);
	}

	@Override
	public final void doInBackground() throws JSONException {
		// The field gets a new list object rather than being filled, so setupRecentList in
		// onSuccess has to bind it to the view again.
		owner.recentList = WeiboApiImpl.getInstance().listAtMessages(owner,
				owner.recentPage, true);
	}

	@Override
	public final void onSuccess() {
		// Runs before the branch, so loading is marked finished for both empty and non-empty
		// results.
		MessageActivity.markLoadFinished(owner);
		if (UiUtils.hasItems(owner.recentList)) {
			MessageActivity.setupRecentList(owner);
			UiUtils.saveCachedEntries(owner.context);
			owner.recentListView.setVisibility(android.view.View.VISIBLE);
			// atListFetched gates the "/atMy" save and is cleared after one save, so later refreshes
			// skip caching until it is set again.
			if (WeiboConfig.atListFetched) {
				FileCache.saveList(owner.recentList, "/atMy");
				WeiboConfig.atListFetched = false;
			}
		} else {
			// The deleted-marked BaseWeibo replaces any earlier "/atMy" content.
			MessageActivity.showRecentEmptyView(owner);
			BaseWeibo emptyNotification = new BaseWeibo();
			emptyNotification.markDeleted();
			FileCache.writeCookieFile(emptyNotification, "/atMy");
		}
	}
}
