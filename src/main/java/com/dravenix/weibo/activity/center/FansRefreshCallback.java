/*
 * Item view callback for the fans list that, once the loading, message and content views are
 * ready, starts a FansLoadMoreTask with them and the activity.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.util.ItemViewCallback;

final class FansRefreshCallback implements ItemViewCallback {
	final FansActivity activity;

	FansRefreshCallback(FansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemViewReady(View loadingView, TextView messageText, LinearLayout contentView) {
		new FansLoadMoreTask(this, activity, loadingView, contentView, messageText).start();
	}
}
