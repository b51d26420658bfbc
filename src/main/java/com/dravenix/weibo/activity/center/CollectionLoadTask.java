package com.dravenix.weibo.activity.center;

import android.view.View;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

/**
 * Loads the cached favorites for pageIndex. A failure shows the same empty state as a result with
 * no items.
 */
final class CollectionLoadTask extends RetryingTask {

    CollectionLoadTask(CollectionActivity activity, MtimeActivity host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
        activity.showEmpty();
    }

    @Override
    public final void onResult() {
        if(UiUtils.hasItems(activity.favoriteList)) {
            activity.showList();
            // showList alone is not relied on to make the list view visible.
            activity.listView.setVisibility(View.VISIBLE);
        } else {
            activity.showEmpty();
        }
    }

    @Override
    public final void request() throws JSONException {
        activity.favoriteList = WeiboApiImpl.getInstance().listCached(activity, activity.pageIndex);
    }

    private CollectionActivity activity;
}
