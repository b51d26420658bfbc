/*
 * Fetches the favorites page numbered activity.pageIndex into activity.favoriteList, which
 * onSuccess then reads. If the list has items it is bound and shown; if not, the empty view is
 * shown. onFinish also shows the empty view.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

final class CollectionLoadTask extends RetryingTask {

    CollectionLoadTask(CollectionActivity activity, MtimeActivity host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        CollectionActivity.showEmptyView(activity);
    }

    @Override
    public final void onSuccess() {
        if(UiUtils.hasItems(activity.favoriteList)) {
            CollectionActivity.bindList(activity);
            // bindList alone is not relied on to make the list view visible.
            activity.listView.setVisibility(View.VISIBLE);
        } else {
            CollectionActivity.showEmptyView(activity);
        }
    }

    @Override
    public final void doInBackground() throws JSONException {
        // Overwrites favoriteList rather than appending to it, so afterwards it holds only the
        // page just fetched.
        activity.favoriteList = WeiboApiImpl.getInstance().listFavorites(activity, activity.pageIndex);
    }

    private CollectionActivity activity;
}
