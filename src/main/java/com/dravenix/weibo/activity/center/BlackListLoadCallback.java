package com.dravenix.weibo.activity.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.util.ItemViewCallback;

/**
 * Starts a BlackListLoadTask2 once the load-more item view of the blacklist is ready.
 */
final class BlackListLoadCallback implements ItemViewCallback {

	final BlackListActivity activity;

	BlackListLoadCallback(BlackListActivity activity) {
		this.activity = activity;
	}

	public final void onItemViewReady(View item, TextView loadMoreView,
			LinearLayout loadMoreLayout) {
		final BlackListLoadTask2 task = new BlackListLoadTask2(this, activity, item, loadMoreLayout,
				loadMoreView);
		task.start();
	}
}
