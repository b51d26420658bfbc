/*
 * Takes the item and load-more views from ItemViewCallback and hands them, with this callback and
 * the activity, to a fresh BlackListLoadMoreTask that is started straight away on each call.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.util.ItemViewCallback;

final class BlackListLoadCallback implements ItemViewCallback {

	final BlackListActivity activity;

	BlackListLoadCallback(BlackListActivity activity) {
		this.activity = activity;
	}

	public final void onItemViewReady(View item, TextView loadMoreView,
			LinearLayout loadMoreLayout) {
		final BlackListLoadMoreTask task = new BlackListLoadMoreTask(this, activity, item, loadMoreLayout,
				loadMoreView);
		task.start();
	}
}
