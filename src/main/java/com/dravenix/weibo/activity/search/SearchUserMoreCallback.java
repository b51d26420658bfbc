package com.dravenix.weibo.activity.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.util.ItemViewCallback;

/**
 * Starts a load for the next page each time the list asks for more items.
 */
final class SearchUserMoreCallback implements ItemViewCallback {
	
	final SearchActivity activity;

	SearchUserMoreCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemViewReady(View itemView, TextView moreView, LinearLayout footer) {
		// Passes the row, footer and more label so the task can update them when the page arrives.
		new SearchUserMoreTask(this, activity, itemView, footer, moreView).start();
	}

}
