package com.dravenix.weibo.activity.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.util.ItemViewCallback;

/**
 * Starts a load for the next page each time the list asks for more items.
 */
final class SearchLocationCallback implements ItemViewCallback {
	
	final SearchActivity activity;

	SearchLocationCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemViewReady(View loadingView, TextView moreText, LinearLayout progressBar) {
		// Passes the footer, its progress bar and more label so the task can update them when the page arrives.
		new SearchUserMoreTask(this, activity, loadingView, progressBar, moreText).start();
	}

}
