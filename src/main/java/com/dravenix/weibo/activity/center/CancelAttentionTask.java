/*
 * Unfollows the user shown in a UserInfoActivity, mirroring the follow task. The background step
 * sends the request. On success, the UI thread swaps the buttons back, lowers the fan count by
 * one, sets relation 2 and rewrites the status label from the attention type. A failed reply shows
 * the server's error.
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

final class CancelAttentionTask extends BackgroundTask {

    private BaseResult result;
    private UserInfoActivity activity;

    CancelAttentionTask(UserInfoActivity activity, MtimeActivity host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        activity.requestDialog.dismiss();
    }

    @Override
    public final void doInBackground() throws JSONException {
        result = WeiboApiImpl.getInstance().unfollowUser(activity.user.getUserIdValue());
    }

    @Override
    public final void onSuccess() {
        activity.requestDialog.dismiss();
        if (result.isSuccess()) {
            activity.canMessage = false;
            WeiboConfig.lastRequestTime = activity.user.getUserIdValue();
            WeiboConfig.retryCount = 1;
            UiUtils.showToast(activity.context, activity.getString(R.string.cancel_follow_success));
            activity.unfollowButton.setVisibility(View.GONE);
            activity.followButton.setVisibility(View.VISIBLE);
            activity.updateRelation(2);
            // The count is adjusted locally without fetching it again, e.g. 11 fans become 10.
            activity.user.setFans(activity.user.getFans() - 1);
            activity.followCountView.setText(Long.toString(activity.user.getFans()));
            // Every branch returns, so the error toast below runs only when the reply failed. Type
            // 1 clears and hides the label. Type 3 picks the mutual text by sex and shows it; a
            // sex other than 1 or 0 keeps the old text. Other types leave the label alone.
            switch (activity.user.getAttentionType()) {
                case 1:
                    activity.statusView.setText("");
                    activity.statusView.setVisibility(View.GONE);
                    return;
                case 3:
                    if (activity.user.getSex() == 1) {
                        activity.statusView.setText(activity.getString(R.string.status_mutual_his));
                    } else if (activity.user.getSex() == 0) {
                        activity.statusView.setText(activity.getString(R.string.status_mutual_her));
                    }
                    activity.statusView.setVisibility(View.VISIBLE);
                    return;
                default:
                    return;
            }
        }
        UiUtils.showToast(activity.context, result.getError());
    }
}
