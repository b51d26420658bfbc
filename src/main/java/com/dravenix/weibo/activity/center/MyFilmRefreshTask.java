/*
 * Refreshes the friend list in place. It makes no new adapters, unlike the tab load tasks, and
 * relies on bindFriendList to display whatever friendFilms now holds. An empty result only
 * produces the no-result toast.
 */
package com.dravenix.weibo.activity.center;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

/**
 * Reloads the friend list for the current friendPage and keyword. onFinish does nothing.
 */
final class MyFilmRefreshTask extends RetryingTask {
    private MyFilmActivity activity;
    
    MyFilmRefreshTask(MyFilmActivity activity, MtimeActivity host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onSuccess() {
        if(UiUtils.isEmpty(activity.friendFilms))
            UiUtils.showToast(activity.context, activity.getString(R.string.no_result_follow_tip));
        else
            activity.bindFriendList();
    }

    @Override
    public final void doInBackground() throws JSONException {
        // Replaces friendFilms instead of appending, and leaves friendPage unchanged.
        activity.friendFilms = WeiboApiImpl.getInstance().listWantedMovies(activity.friendPage, activity.keyword);
    }
}
