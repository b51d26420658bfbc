/*
 * Back button handler for MyMicroblogActivity: each tap passes the activity to
 * UiUtils.returnToMenu.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;

import com.dravenix.weibo.util.UiUtils;

final class MyMicroblogBackClickListener implements View.OnClickListener {

    private MyMicroblogActivity activity;

    MyMicroblogBackClickListener(MyMicroblogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UiUtils.returnToMenu(activity);
    }
}
