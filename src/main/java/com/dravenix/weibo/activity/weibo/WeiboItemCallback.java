/*
 * Starts a LoadMoreWeiboTask for WeiboActivity each time an item view is reported ready, passing
 * the view, its footer layout and its tip text.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.util.ItemViewCallback;

final class WeiboItemCallback implements ItemViewCallback {
    final WeiboActivity activity;

    WeiboItemCallback(WeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemViewReady(View view, TextView tipView,
            LinearLayout footLayout) {
        // Creates a new task on each call, and each task also receives this callback.
        new LoadMoreWeiboTask(this, activity, view, footLayout, tipView).start();
    }
}
