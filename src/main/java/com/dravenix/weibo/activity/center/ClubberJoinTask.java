/*
 * Follows the user at one adapter position in the background and updates that row when the server
 * accepts. doInBackground stores the server reply in the shared clubberData field of
 * RecommendClubber, and onSuccess reads it back, so both must work on the same clubber in that
 * order. onFinish and onSuccess both dismiss the progress dialog that
 * RecommendClubberClickListener showed before starting the task.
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

final class ClubberJoinTask extends BackgroundTask {

    private RecommendClubberClickListener owner;
    private final int position;
    private final WeiboViewHolder holder;

    ClubberJoinTask(final RecommendClubberClickListener owner, final MtimeActivity activity,
            final int position, final WeiboViewHolder holder) {
        super(activity);
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onFinish() {
        owner.adapter.clubber.progressDialog.dismiss();
    }

    @Override
    public final void doInBackground() throws JSONException {
        owner.adapter.clubber.clubberData = WeiboApiImpl.getInstance().followUser(((User) owner.adapter.items.get(position)).getUserIdValue());
    }

    @Override
    public final void onSuccess() {
        owner.adapter.clubber.progressDialog.dismiss();
        if (owner.adapter.clubber.clubberData.isSuccess()) {
            UiUtils.showToast(owner.adapter.clubber.context, owner.adapter.clubber.getString(R.string.clubber_joined));
            // On success the row swaps its visible button, and the cached User in items gets
            // attention type 2, so the list data matches the view.
            holder.replyButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            ((User) owner.adapter.items.get(position)).setAttentionType(2);
        } else {
            UiUtils.showToast(owner.adapter.clubber.context, owner.adapter.clubber.clubberData.getError());
        }
    }
}
