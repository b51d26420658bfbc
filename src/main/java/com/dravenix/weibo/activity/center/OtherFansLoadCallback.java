/*
 * Takes the item and load-more views from ItemViewCallback and hands them, with this callback and
 * the activity, to a fresh OtherFansLoadMoreTask that is started right away; every call builds a
 * new task.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.util.ItemViewCallback;

final class OtherFansLoadCallback implements ItemViewCallback {

	final OtherFansActivity activity;

	OtherFansLoadCallback(OtherFansActivity activity) {
		this.activity = activity;
	}

	public final void onItemViewReady(View item, TextView loadMoreView,
			LinearLayout loadMoreLayout) {
		final OtherFansLoadMoreTask task = new OtherFansLoadMoreTask(this, activity, item, loadMoreLayout,
				loadMoreView);
		task.start();
	}
}
