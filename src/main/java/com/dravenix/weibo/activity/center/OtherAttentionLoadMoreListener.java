/*
 * Footer callback for another user's followings list. Each time the footer views are ready it
 * starts a LoadMoreAttentionTask. It passes contentLayout before textView, the reverse of the
 * order this callback receives them.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.util.ItemViewCallback;

final class OtherAttentionLoadMoreListener implements ItemViewCallback {

	OtherAttentionLoadMoreListener(OtherAttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemViewReady(View footerView, TextView textView,
			LinearLayout contentLayout) {
		(new LoadMoreAttentionTask(this, activity, footerView,
				contentLayout, textView)).start();
	}

	final OtherAttentionActivity activity;
}
