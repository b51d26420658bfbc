/*
 * On a click, shows the search activity's progress dialog, creating it on first use, then starts
 * an UnfollowUserTask for this row's position and holder.
 */
package com.dravenix.weibo.activity.search;

import android.view.View;

import com.dravenix.weibo.activity.holder.WeiboViewHolder;

final class ShowProgressUserClickListener implements View.OnClickListener {

    final SearchUserAdapter adapter;

    private final int position;

    private final WeiboViewHolder holder;

    ShowProgressUserClickListener(SearchUserAdapter adapter, int position, WeiboViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The dialog lives on the activity, so it is built once and then shared by every row and
        // by the follow listener.
        if (null == adapter.activity.progressDialog) {
            SearchActivity.createProgressDialog(adapter.activity);
        }
        adapter.activity.progressDialog.show();
        new UnfollowUserTask(this, adapter.activity, position, holder).start();
    }
}
