/*
 * Puts a user on the blacklist. The background step sends the request for the given id. On a
 * successful reply, the UI thread marks the loaded user as blacklisted, turns off messaging, hides
 * both follow buttons and shows the blacklist button and status text. A failed reply shows the
 * server's error.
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

final class AddBlacklistTask extends BackgroundTask {

    private BaseResult result;
    private UserInfoActivity activity;
    /**
     * The id is passed in rather than read from activity.user, so the caller chooses which id is
     * sent, while onSuccess still updates activity.user.
     */
    private final long userId;

    AddBlacklistTask(UserInfoActivity activity, MtimeActivity host, long userId) {
        super(host);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public final void onFinish() {
        activity.blacklistDialog.dismiss();
    }

    @Override
    public final void doInBackground() throws JSONException {
        result = WeiboApiImpl.getInstance().addToBlacklist(userId);
    }

    @Override
    public final void onSuccess() {
        activity.blacklistDialog.dismiss();
        if (result.isSuccess()) {
            activity.user.setBlacklisted(true);
            activity.canMessage = false;
            WeiboConfig.lastRequestTime = userId;
            // This matches the unfollow path: lastRequestTime gets the id and retryCount becomes
            // 1, whereas a successful follow sets retryCount to 0.
            WeiboConfig.retryCount = 1;
            activity.statusView.setText(activity.getString(R.string.already_add_blacklist));
            activity.statusView.setVisibility(View.VISIBLE);
            activity.blacklistButton.setVisibility(View.VISIBLE);
            activity.followButton.setVisibility(View.GONE);
            activity.unfollowButton.setVisibility(View.GONE);
            UiUtils.showToast(activity.context, "添加黑名单成功");
            return;
        }
        UiUtils.showToast(activity.context, result.getError());
    }
}
