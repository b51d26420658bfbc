/*
 * Footer callback for the conversation screen. Once the footer's views are ready, it starts a
 * PrivateInfoLoadMoreTask with them and passes itself so the task reaches owner.
 */
package com.dravenix.weibo.activity.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.util.ItemViewCallback;

final class PrivateLoadMoreListener implements ItemViewCallback {
	final PrivateInfoActivity owner;

	PrivateLoadMoreListener(PrivateInfoActivity activity) {
		owner = activity;
	}

	@Override
	public final void onItemViewReady(View footer, TextView moreText,
			LinearLayout progressBar) {
		new PrivateInfoLoadMoreTask(this, owner, footer, progressBar, moreText)
				.start();
	}
}
