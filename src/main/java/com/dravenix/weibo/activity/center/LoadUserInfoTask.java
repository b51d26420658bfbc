/*
 * Loads the profile shown in UserInfoActivity. The background step fetches the user by userId and
 * targetUserId and may also load user groups. If no user came back, onSuccess closes the screen
 * with a toast. Otherwise it copies pending groups into groupList, records the user's group ids
 * and binds the page.
 */
package com.dravenix.weibo.activity.center;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.model.Group;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import org.json.JSONException;

final class LoadUserInfoTask extends RetryingTask {

    private UserInfoActivity activity;

    LoadUserInfoTask(UserInfoActivity activity, MtimeActivity host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void doInBackground() throws JSONException {
        activity.user = WeiboApiImpl.getInstance().getOtherUser(activity.userId, activity.targetUserId);
        // loadUserGroups runs only when pendingNotices is null or empty.
        if (UiUtils.isEmpty(WeiboConfig.pendingNotices)) {
            WeiboApiImpl.getInstance().loadUserGroups();
        }
    }

    @Override
    public final void onSuccess() {
        if (activity.user == null) {
            activity.finish();
            UiUtils.showToast(activity.context, activity.getString(R.string.user_not_exist));
            return;
        }
        if (UiUtils.hasItems(WeiboConfig.pendingNotices)) {
            // the first entry is skipped
            for (int i = 1; i < WeiboConfig.pendingNotices.size(); i++) {
                // Entries are appended to groupList without clearing it first, e.g. three pending
                // entries add two groups. Each entry must be a Group, or the cast throws.
                activity.groupList.add((Group) WeiboConfig.pendingNotices.get(i));
            }
        }
        // userGroupIds has to be set before bindUserInfo runs.
        activity.userGroupIds = activity.user.getGroupIds();
        activity.bindUserInfo();
    }
}
