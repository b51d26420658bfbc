package com.dravenix.weibo.activity.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.util.ItemViewCallback;

/**
 * Starts a film load task for the given footer views.
 */
final class MyFilmRefreshCallback implements ItemViewCallback
{
    final MyFilmActivity activity;

    MyFilmRefreshCallback(MyFilmActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemViewReady(View item, TextView leadingView, LinearLayout loadingLayout)
    {
        // MyFilmLoadTask takes leadingView before loadingLayout. CollectionLoadMoreTask takes them in
        // the opposite order.
        MyFilmLoadTask task = new MyFilmLoadTask(this, activity, item, leadingView, loadingLayout);
        task.start();
    }
}
