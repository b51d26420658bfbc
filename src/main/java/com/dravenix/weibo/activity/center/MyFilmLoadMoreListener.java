/*
 * Footer callback for the friend film list. Each time it is told the footer views are ready, it
 * starts a new MyFilmLoadMoreTask with them. It passes itself so the task can reach the activity
 * through this field.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.util.ItemViewCallback;

final class MyFilmLoadMoreListener implements ItemViewCallback {
	final MyFilmActivity activity;

	MyFilmLoadMoreListener(MyFilmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemViewReady(View footerView, TextView textView,
			LinearLayout contentLayout) {
		(new MyFilmLoadMoreTask(this, this.activity, footerView, textView,
				contentLayout)).start();
	}
}
