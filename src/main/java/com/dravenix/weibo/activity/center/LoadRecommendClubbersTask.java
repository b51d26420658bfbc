/*
 * Loads the VIP user list into the RecommendClubber screen. On the UI thread it binds that list to
 * the recommend list through a new RecommendClubberAdapter, or shows the empty view when nothing
 * came back.
 */
package com.dravenix.weibo.activity.center;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

final class LoadRecommendClubbersTask extends RetryingTask {

    private RecommendClubber clubber;

    LoadRecommendClubbersTask(RecommendClubber recommendClubber, MtimeActivity activity) {
        super(activity);
        clubber = recommendClubber;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void doInBackground() throws JSONException {
        clubber.recommendClubbers = WeiboApiImpl.getInstance().listVipUsers();
    }

    @Override
    public final void onSuccess() {
        if (!UiUtils.hasItems(clubber.recommendClubbers)) {
            clubber.showEmptyView();
            return;
        }
        // clubber.adapter is also assigned by the popular-list task, so it holds whichever adapter
        // was created last.
        clubber.adapter = new RecommendClubberAdapter(clubber, clubber.recommendClubbers);
        clubber.recommendListView.setAdapter(clubber.adapter);
    }
}
