/*
 * Receives the footer views of the collection list and starts a CollectionLoadMoreTask for them,
 * passing itself and the activity along with the views.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.util.ItemViewCallback;

/**
 * Starts a collection load task for the given footer views.
 */
final class CollectionRefreshCallback implements ItemViewCallback
{
    final CollectionActivity activity;

    CollectionRefreshCallback(CollectionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemViewReady(View item, TextView leadingView, LinearLayout loadingLayout)
    {
        // Each call builds and starts a new task, so repeated callbacks start separate loads.
        CollectionLoadMoreTask task = new CollectionLoadMoreTask(this, activity, item, loadingLayout, leadingView);
        task.start();
    }
}
