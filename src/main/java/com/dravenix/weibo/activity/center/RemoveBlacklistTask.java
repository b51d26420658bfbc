/*
 * Removes one user from the blacklist on a background thread, then updates UserInfoActivity's user
 * and controls. doInBackground keeps the API result in unblockResult, which onSuccess reads. The
 * progress dialog passed in is dismissed by both onFinish and onSuccess.
 */
package com.dravenix.weibo.activity.center;

import android.app.ProgressDialog;
import android.view.View;

import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.BaseResult;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

/**
 * Background task for unblocking a user.
 */
final class RemoveBlacklistTask extends BackgroundTask {

    private UserInfoActivity owner;
    private BaseResult unblockResult;
    private final long userId;
    private final ProgressDialog progressDialog;

    RemoveBlacklistTask(UserInfoActivity owner, MtimeActivity host, long userId, ProgressDialog progressDialog) {
        super(host);
        this.owner = owner;
        this.userId = userId;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFinish() {
        progressDialog.dismiss();
    }

    @Override
    public void doInBackground() throws JSONException {
        unblockResult = WeiboApiImpl.getInstance().removeFromBlacklist(userId);
    }

    @Override
    public void onSuccess() {
        progressDialog.dismiss();
        if (unblockResult.isSuccess()) {
            // On success the user is marked not blacklisted, the status text is cleared and
            // hidden, and of the three buttons only followButton stays visible.
            owner.user.setBlacklisted(false);
            owner.statusView.setText("");
            owner.statusView.setVisibility(View.GONE);
            owner.followButton.setVisibility(View.VISIBLE);
            owner.unfollowButton.setVisibility(View.GONE);
            owner.blacklistButton.setVisibility(View.GONE);
            UiUtils.showToast(owner.context, "解除黑名单成功");
        } else {
            // Failure leaves the activity's user and buttons unchanged and shows the returned
            // error.
            UiUtils.showToast(owner.context, unblockResult.getError());
        }
    }

}
