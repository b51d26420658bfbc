/*
 * Fetches the recommended apps in the background into activity.recommendedApps. It then either
 * shows the empty view, or attaches a new RecommendAdapter and the item click listener to the
 * list.
 */
package com.dravenix.weibo.activity.center;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

final class RecommendLoadTask extends RetryingTask {

    private RecommendActivity activity;

    RecommendLoadTask(final RecommendActivity activity, final MtimeActivity host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public final void onFinish() { /* need do nothing */ }

    @Override
    public final void doInBackground() throws JSONException {
        activity.recommendedApps = WeiboApiImpl.getInstance().listRecommendedApps();
    }

    @Override
    public final void onSuccess() {
        // A missing list and an empty list both lead to the empty view, and no adapter is created
        // in that case.
        if (!UiUtils.hasItems(activity.recommendedApps)) {
            activity.showEmptyView();
        } else {
            // RecommendAdapter reads activity.recommendedApps, so the list must be assigned
            // before the adapter is created.
            activity.recommendAdapter = new RecommendAdapter(activity, activity.context);
            activity.recommendList.setAdapter(activity.recommendAdapter);
            // The click listener comes from the activity's itemClickListener field and is set
            // together with the adapter.
            activity.recommendList.setOnItemClickListener(activity.itemClickListener);
        }
    }
}
