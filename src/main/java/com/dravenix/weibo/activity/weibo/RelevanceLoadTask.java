/*
 * Fetches the popular-movie list in the background into activity.popularList. On success it binds
 * that list to activity.resultList with a RelevanceAdapter and a RelevanceItemClickListener built
 * from this task. onFinish does nothing.
 */
package com.dravenix.weibo.activity.weibo;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

final class RelevanceLoadTask extends RetryingTask {
    final RelevanceActivity activity;

    RelevanceLoadTask(RelevanceActivity activity, MtimeActivity mtimeActivity) {
        super(mtimeActivity);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void doInBackground() throws JSONException {
        activity.popularList = WeiboApiImpl.getInstance().listPopularMovies();
    }

    @Override
    public void onSuccess() {
        // When hasItems is false, resultList keeps whatever adapter and listener it had before.
        if (UiUtils.hasItems(activity.popularList)) {
            RelevanceAdapter adapter = new RelevanceAdapter(activity, activity.popularList);
            activity.resultList.setAdapter(adapter);
            // The listener gets this task and reaches the activity through its activity field.
            activity.resultList.setOnItemClickListener(new RelevanceItemClickListener(
                    this));
        }
    }
}
