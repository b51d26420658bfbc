/*
 * Unfollows the user at one row of the adapter's items on a background thread, then updates that
 * row. doInBackground stores the API result in the shared clubberData field of the adapter's
 * clubber activity, and onSuccess reads it back. On success the row's buttons are swapped and the
 * item's attention type is set to 1. Otherwise the returned error is shown. The activity's
 * progress dialog is dismissed in both onFinish and onSuccess.
 */
package com.dravenix.weibo.activity.center;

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
 * Background task that unfollows a user and updates the row's buttons.
 */
final class FollowToggleTask extends BackgroundTask {

    private ClubberJoinClickListener listener;
    private final int position;
    private final WeiboViewHolder holder;

    FollowToggleTask(ClubberJoinClickListener listener, MtimeActivity c, int position, WeiboViewHolder holder) {
        super(c);
        this.listener = listener;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onFinish() {
        listener.adapter.clubber.progressDialog.dismiss();
    }

    @Override
    public void doInBackground() throws JSONException {
        // position was captured at click time and is read again here on the background thread, so
        // it must still index items.
        listener.adapter.clubber.clubberData = WeiboApiImpl.getInstance().unfollowUser(((User) listener.adapter.items.get(position)).getUserIdValue());
    }

    @Override
    public void onSuccess() {
        listener.adapter.clubber.progressDialog.dismiss();
        if (listener.adapter.clubber.clubberData.isSuccess()) {
            UiUtils.showToast(listener.adapter.clubber.context, listener.adapter.clubber.getString(R.string.cancel_follow_success));
            holder.replyButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
            ((User) listener.adapter.items.get(position)).setAttentionType(1);
        } else {
            // On failure the row and its item are left unchanged and the server's error text is
            // shown.
            UiUtils.showToast(listener.adapter.clubber.context, listener.adapter.clubber.clubberData.getError());
        }
    }

}
