/*
 * Footer callback for MessageActivity's reply list. Once the footer's views are ready, it starts a
 * LoadPrivateMessagesTask with them and passes itself as the route to owner.
 */
package com.dravenix.weibo.activity.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.util.ItemViewCallback;

final class ResponseLoadMoreListener implements ItemViewCallback {
	final MessageActivity owner;

	ResponseLoadMoreListener(MessageActivity activity) {
		owner = activity;
	}

	@Override
	public final void onItemViewReady(View footer, TextView moreText,
			LinearLayout progressBar) {
		new LoadPrivateMessagesTask(this, owner, footer, progressBar, moreText)
				.start();
	}
}
