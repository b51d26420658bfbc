package com.dravenix.weibo.activity.weibo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.util.ItemViewCallback;

/**
 * Each ready item view starts its own RelevanceLoadMoreTask with that view, its footer and its tip
 * text.
 */
final class RelevanceSearchCallback implements ItemViewCallback {
    final RelevanceActivity activity;

    RelevanceSearchCallback(RelevanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemViewReady(View view, TextView tipView,
            LinearLayout footLayout) {
        new RelevanceLoadMoreTask(this, activity, view, footLayout, tipView).start();
    }
}
