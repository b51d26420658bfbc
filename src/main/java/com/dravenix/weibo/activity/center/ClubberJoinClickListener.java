/*
 * Handles a click on a recommended-user row. It makes sure the shared progress dialog of the
 * adapter's RecommendClubber exists, shows it, and starts a FollowToggleTask for the clicked
 * position and its view holder.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;

import com.dravenix.weibo.activity.holder.WeiboViewHolder;

final class ClubberJoinClickListener implements View.OnClickListener {

    final RecommendClubberAdapter adapter;
    private final int position;
    private final WeiboViewHolder item;

    ClubberJoinClickListener(final RecommendClubberAdapter adapter, final int position,
            final WeiboViewHolder item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is created on the first click and reused by later clicks.
        if (adapter.clubber.progressDialog == null) {
            RecommendClubber.initProgressDialog(adapter.clubber);
        }
        adapter.clubber.progressDialog.show();
        new FollowToggleTask(this, adapter.clubber, position, item).start();
    }

}
