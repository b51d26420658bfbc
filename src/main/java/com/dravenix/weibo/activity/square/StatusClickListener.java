/*
 * Handles a tap on a ClubberAdapter row's second button. It shows ClubberActivity's shared
 * progress dialog, creating it first if it is missing, and then starts a ClubberFollowTask with
 * this listener, the activity and the row holder.
 */
package com.dravenix.weibo.activity.square;

import android.view.View;

import com.dravenix.weibo.activity.holder.WeiboViewHolder;
import com.dravenix.weibo.model.User;

final class StatusClickListener implements View.OnClickListener
{
    final ClubberAdapter owner;
    User item;
    private final WeiboViewHolder	holder;

    StatusClickListener(ClubberAdapter clubberAdapter, int pos, WeiboViewHolder holder)
    {
        this.owner = clubberAdapter;
        this.holder = holder;

        // The user is fetched when the listener is built rather than on click, so the tap acts on
        // the user the row showed at bind time.
        this.item = clubberAdapter.activity.items.get(pos);
    }

    @Override
    public final void onClick(View v)
    {
        // The dialog is created once on the activity and shared with FollowClickListener taps.
        if (owner.activity.progressDialog == null)
        {
            ClubberActivity.createProgressDialog(owner.activity);
        }
        owner.activity.progressDialog.show();

        new ClubberFollowTask(this, owner.activity, this.holder).start();
    }
}
