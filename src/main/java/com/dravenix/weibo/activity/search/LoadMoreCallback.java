/*
 * Bridges the weibo search list's load-more footer to paging: each time the footer reports its
 * views are ready, a new SearchWeiboMoreTask fetches the next page using them.
 */
package com.dravenix.weibo.activity.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.util.ItemViewCallback;

final class LoadMoreCallback implements ItemViewCallback {

    final SearchActivity activity;

    LoadMoreCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemViewReady(View loadingView, TextView moreText, LinearLayout progressBar) {
        new SearchWeiboMoreTask(this, activity, loadingView, progressBar, moreText).start();
    }
}
