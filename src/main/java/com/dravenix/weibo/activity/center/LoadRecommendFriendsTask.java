/*
 * Loads the plaza attention list into popularClubbers and binds it to the popular list through a
 * new RecommendClubberAdapter. An empty result shows the clubber's empty view instead.
 */
package com.dravenix.weibo.activity.center;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

final class LoadRecommendFriendsTask extends RetryingTask {

    private RecommendClubber clubber;

    LoadRecommendFriendsTask(RecommendClubber recommendClubber, MtimeActivity activity) {
        super(activity);
        clubber = recommendClubber;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void doInBackground() throws JSONException {
        // The list is stored on the clubber because RecommendListClickListener looks up rows in
        // popularClubbers by position.
        clubber.popularClubbers = WeiboApiImpl.getInstance().listPlazaAttention();
    }

    @Override
    public final void onSuccess() {
        if (!UiUtils.hasItems(clubber.popularClubbers)) {
            clubber.showEmptyView();
            return;
        }
        clubber.adapter = new RecommendClubberAdapter(clubber, clubber.popularClubbers);
        clubber.popularListView.setAdapter(clubber.adapter);
    }
}
