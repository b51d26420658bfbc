/*
 * Follows the user shown in a UserInfoActivity. doInBackground sends the follow request off the UI
 * thread and stores the reply. onSuccess then reads that reply on the UI thread: it swaps the
 * follow buttons, raises the fan count, refreshes the relation label and opens the group dialog. A
 * failed reply only shows the server's error as a toast.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.model.BaseResult;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import org.json.JSONException;

final class AddAttentionTask extends BackgroundTask {

    private BaseResult result;
    private UserInfoActivity activity;

    AddAttentionTask(UserInfoActivity activity, MtimeActivity host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        activity.requestDialog.dismiss();
    }

    @Override
    public final void doInBackground() throws JSONException {
        // The id is read from activity.user, so the user must already be loaded before this task
        // starts.
        result = WeiboApiImpl.getInstance().followUser(activity.user.getUserIdValue());
    }

    @Override
    public final void onSuccess() {
        // onFinish also dismisses requestDialog, so the dialog is closed on both paths.
        activity.requestDialog.dismiss();
        if (result.isSuccess()) {
            activity.canMessage = true;
            WeiboConfig.lastRequestTime = activity.user.getUserIdValue();
            WeiboConfig.retryCount = 0;
            UiUtils.showToast(activity.context, activity.getString(R.string.add_follow_success));
            activity.followButton.setVisibility(View.GONE);
            activity.unfollowButton.setVisibility(View.VISIBLE);
            activity.updateRelation(1);
            // The count is adjusted locally without fetching it again, e.g. 10 fans become 11.
            activity.user.setFans(activity.user.getFans() + 1);
            activity.followCountView.setText(Long.toString(activity.user.getFans()));
            // Only types 2 and 4 change the label; any other type leaves it as it was. For type 2,
            // a sex other than 1 or 0 keeps the old text but still makes the label visible.
            switch (activity.user.getAttentionType()) {
                case 2:
                    if (activity.user.getSex() == 1) {
                        activity.statusView.setText(activity.getString(R.string.status_follow_him));
                    } else if (activity.user.getSex() == 0) {
                        activity.statusView.setText(activity.getString(R.string.status_follow_her));
                    }
                    activity.statusView.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    activity.statusView.setText(activity.getString(R.string.status_interact));
                    activity.statusView.setVisibility(View.VISIBLE);
                    break;
            }
            activity.showGroupDialog();
            return;
        }
        UiUtils.showToast(activity.context, result.getError());
    }
}
