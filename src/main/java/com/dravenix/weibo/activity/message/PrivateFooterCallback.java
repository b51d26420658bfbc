/*
 * Connects the private list's load-more footer to MessageLoadMoreTask. Once the footer's views are
 * ready, a task starts with the footer, its progress bar and its text, so it can update them while
 * it loads more messages.
 */
package com.dravenix.weibo.activity.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.util.ItemViewCallback;

final class PrivateFooterCallback implements ItemViewCallback {
	final MessageActivity activity;

	PrivateFooterCallback(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemViewReady(View footer, TextView moreText,LinearLayout progressBar) {
		new MessageLoadMoreTask(this, activity,footer, progressBar, moreText).start();
	}
}
