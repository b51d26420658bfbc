/*
 * Takes the item and load-more views from ItemViewCallback and hands them, with this callback and
 * the activity, to a new AttentionLoadMoreTask that is started at once; every call builds its own
 * task.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.util.ItemViewCallback;

final class AttentionLoadCallback implements ItemViewCallback {

	final AttentionActivity activity;

	AttentionLoadCallback(AttentionActivity activity) {
		this.activity = activity;
	}

	public final void onItemViewReady(View item, TextView loadMoreView,
			LinearLayout loadMoreLayout) {
		final AttentionLoadMoreTask task = new AttentionLoadMoreTask(this, activity, item, loadMoreLayout,
				loadMoreView);
		task.start();
	}
}
