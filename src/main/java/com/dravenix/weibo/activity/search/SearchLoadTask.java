package com.dravenix.weibo.activity.search;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import java.util.List;

import org.json.JSONException;

/**
 * Loads one page of users for the current keyword and page into the activity.
 */
final class SearchLoadTask extends RetryingTask {
	
	private SearchActivity activity;
	private List results;

	SearchLoadTask(SearchActivity activity, MtimeActivity host) {
		super(host);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		
	}

	@Override
	public final void doInBackground() throws JSONException {
		results = WeiboApiImpl.getInstance().searchPersons(activity.userKeyword, activity.userPage);
		SearchActivity.hideSoftInput(activity);
	}

	@Override
	public final void onSuccess() {
		// The old list is cleared before the reference is swapped, so the old list object is
		// emptied, not just dropped. Both happen here on the UI thread, where the adapter reads
		// the list.
		if (UiUtils.hasItems(activity.userResults)) {
			activity.userResults.clear();
		}
		activity.userResults = results;
		SearchActivity.showUserResults(activity);
	}

}
