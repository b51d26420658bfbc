/*
 * Back button handler for UserInfoActivity: each tap passes the activity to UiUtils.returnToMenu.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;

import com.dravenix.weibo.util.UiUtils;

final class UserInfoBackClickListener implements View.OnClickListener {

    private UserInfoActivity activity;

    UserInfoBackClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UiUtils.returnToMenu(activity);
    }
}
