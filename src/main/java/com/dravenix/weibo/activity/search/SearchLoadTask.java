package com.dravenix.weibo.activity.search;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

/**
 * Loads one page of users for the current keyword and page into the activity.
 */
final class SearchLoadTask extends RetryingTask {
	
	private SearchActivity activity;

	SearchLoadTask(SearchActivity activity, MtimeActivity helper) {
		super(helper);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		
	}

	@Override
	public final void loadInBackground() throws JSONException {
		// The old list is cleared before the reference is swapped, so the old list object is
		// emptied, not just dropped.
		if (UiUtils.hasItems(activity.userResults)) {
			activity.userResults.clear();
		}
		activity.userResults = WeiboApiImpl.getInstance().searchUsers(activity.userKeyword, activity.userPage);
		SearchActivity.updateUserList(activity);
	}

	@Override
	public final void onLoadFinished() {
		SearchActivity.showUserList(activity);
	}

}
