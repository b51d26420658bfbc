/*
 * Opens UserInfoActivity for a tapped row of the recommend list, passing that user's id as the
 * "userId" extra.
 */
package com.dravenix.weibo.activity.center;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.model.User;
import com.dravenix.weibo.util.UiUtils;

final class RecommendUserClickListener implements AdapterView.OnItemClickListener {

    private RecommendClubber clubber;

    RecommendUserClickListener(RecommendClubber clubber) {
        this.clubber = clubber;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Reads recommendClubbers, the list the VIP loading task binds to recommendListView, so
        // row positions line up.
        intent.putExtra("userId", ((User) clubber.recommendClubbers.get(position)).getUserIdValue());
        UiUtils.launchActivityWithIntent(clubber.context, UserInfoActivity.class, intent);
    }
}
