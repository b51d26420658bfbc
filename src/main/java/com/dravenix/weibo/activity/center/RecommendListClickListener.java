/*
 * Opens UserInfoActivity for a tapped row of the popular list, passing that user's id as the
 * "userId" extra.
 */
package com.dravenix.weibo.activity.center;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.model.User;
import com.dravenix.weibo.util.UiUtils;

final class RecommendListClickListener implements AdapterView.OnItemClickListener {

    private RecommendClubber clubber;

    RecommendListClickListener(RecommendClubber clubber) {
        this.clubber = clubber;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The position indexes popularClubbers, so this listener must sit on the list bound to
        // that collection.
        intent.putExtra("userId", ((User) clubber.popularClubbers.get(position)).getUserIdValue());
        UiUtils.launchActivityWithIntent(clubber.context, UserInfoActivity.class, intent);
    }
}
