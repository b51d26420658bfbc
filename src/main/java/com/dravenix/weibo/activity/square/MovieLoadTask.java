/*
 * Loads the hot movie list for MovieInfoActivity on a retrying task. onSuccess then shows the
 * empty view or binds a new MovieInfoAdapter.
 */
package com.dravenix.weibo.activity.square;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

final class MovieLoadTask extends RetryingTask {
	
	private MovieInfoActivity activity;

	MovieLoadTask(MovieInfoActivity activity, MtimeActivity host) {
		super(host);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		
	}

	@Override
	public final void doInBackground() throws JSONException {
		// Runs in the background step and writes straight to the activity's items, which onSuccess
		// checks on the UI thread.
		activity.items = WeiboApiImpl.getInstance().listHotComments();
	}

	@Override
	public final void onSuccess() {
		// A null or empty result shows the empty view, and no adapter is created.
		if (!UiUtils.hasItems(activity.items)) {
			activity.showEmptyView();
		} else {
			activity.adapter = new MovieInfoAdapter(activity);
			activity.listView.setAdapter(activity.adapter);
		}
	}

}
