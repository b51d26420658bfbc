/*
 * Handles a tap on a row's follow button. It makes sure ClubberActivity has a progress dialog,
 * shows that dialog, and then starts a ClubberFollowUserTask that receives this listener, the
 * activity, the row position and the row holder.
 */
package com.dravenix.weibo.activity.square;

import android.view.View;

import com.dravenix.weibo.activity.holder.WeiboViewHolder;

final class FollowClickListener implements View.OnClickListener
{
    final ClubberAdapter	owner;
    private final int		position;
    private final WeiboViewHolder	holder;

    FollowClickListener(ClubberAdapter clubberAdapter, int position, WeiboViewHolder holder)
    {
        this.owner = clubberAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v)
    {
        // The dialog belongs to the activity, so it is created on the first tap from any row and
        // reused by every later tap.
        if (owner.activity.progressDialog == null)
        {
            ClubberActivity.createProgressDialog(owner.activity);
        }

        owner.activity.progressDialog.show();

        new ClubberFollowUserTask(this, owner.activity, position, holder).start();
    }
}
