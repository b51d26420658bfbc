/*
 * Follows one user from a square list row and updates that row when the server accepts. The
 * constructor captures the User at the tapped position and the row's holder. doInBackground calls
 * followUser with the user's id and stores the response in the activity's shared result field.
 * onSuccess reads that field and either shows a confirmation and swaps the row's buttons, or shows
 * the server's error text. onFinish and onSuccess both dismiss the activity's progressDialog.
 */
package com.dravenix.weibo.activity.square;

import android.view.View;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.holder.WeiboViewHolder;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.User;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

/**
 * Sends the follow request for one user row. The caller shows the shared progress dialog before
 * start(), and this task dismisses it.
 */
final class ClubberFollowUserTask extends BackgroundTask
{
    /**
     * Path to the activity: parent.owner.activity holds items, result, progressDialog and context.
     */
    private FollowClickListener parent;
    private User item;
    /**
     * The row's holder from when the button was tapped. onSuccess toggles its two buttons
     * directly.
     */
    private final WeiboViewHolder holder;
    
    ClubberFollowUserTask(FollowClickListener parent, MtimeActivity baseActivity, int position, WeiboViewHolder viewHolder)
    {
        super(baseActivity);
        this.parent = parent;
        this.holder = viewHolder;
        // The User is taken when the task is built, so the result changes the object that sat at
        // this position when the button was tapped.
        this.item = parent.owner.activity.items.get(position);        
    }
    
    @Override
    public final void onFinish()
    {
        parent.owner.activity.progressDialog.dismiss();
    }

    @Override
    public final void doInBackground() throws JSONException
    {
        // The response is stored on the activity rather than on the task, and onSuccess reads it
        // back from there.
        parent.owner.activity.result = WeiboApiImpl.getInstance().followUser(this.item.getUserIdValue());
    }

    @Override
    public final void onSuccess()
    {
        parent.owner.activity.progressDialog.dismiss();
        // isSuccess chooses between the confirmation toast and the server's error message.
        if (parent.owner.activity.result.isSuccess())
        {
            UiUtils.showToast(parent.owner.activity.context, parent.owner.activity.getString(R.string.followOk));
            
            // On success the follow button is swapped for the cancel button. Type 2 is set on the
            // item so that ClubberAdapter draws the row as followed when it is next bound.
            this.holder.replyButton.setVisibility(View.GONE);
            this.holder.deleteButton.setVisibility(View.VISIBLE);
            
            this.item.setAttentionType(2);
        }
        else
        {
            // The error text comes from the same response object that failed the isSuccess check.
            UiUtils.showToast(parent.owner.activity.context, parent.owner.activity.result.getError());
        }
    }
}
