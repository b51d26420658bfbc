package com.dravenix.weibo.activity.center;

import android.content.Context;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.model.Group;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import org.json.JSONException;

/**
 * Loads the viewed user, merges the pending group entries, then binds the views.
 */
final class LoadUserInfoTask extends RetryingTask {

    private UserInfoActivity activity;

    LoadUserInfoTask(UserInfoActivity activity2, MtimeActivity activity3) {
        super(activity3);
        activity = activity2;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void doInBackground() throws JSONException {
        activity.user = WeiboApiImpl.getInstance().getResultItem(activity.userId, activity.targetUserId);
        // clearCache runs only when pendingNotices is null or empty.
        if (UiUtils.isEmpty(WeiboConfig.pendingNotices)) {
            WeiboApiImpl.getInstance().clearCache();
        }
    }

    @Override
    public final void onSuccess() {
        // A null user closes the screen with a toast, and nothing is bound.
        if (activity.user == null) {
            activity.finish();
            UiUtils.showToast((Context) activity.context, activity.getString(R.string.user_not_exist));
            return;
        }
        if (UiUtils.hasItems(WeiboConfig.pendingNotices)) {
            // the first entry is skipped
            for (int i = 1; i < WeiboConfig.pendingNotices.size(); i++) {
                activity.groupList.add((Group) WeiboConfig.pendingNotices.get(i));
            }
        }
        // userGroupIds has to be set before bindUserInfo runs.
        activity.userGroupIds = activity.user.getGroupIds();
        activity.bindUserInfo();
    }
}
