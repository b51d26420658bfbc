/*
 * Click listener that keeps the activity, user id and type given at construction and passes all
 * three to UiUtils.openUserDetail on every click, whichever view was clicked.
 */
package com.dravenix.weibo.util;

import android.app.Activity;
import android.view.View;

/**
 * 跳转到指定activity
 */
final class ActivityClickListener implements View.OnClickListener
{

    private final Activity activity;

    private final long     userId;

    private final int      type;


    /**
     * 实例化跳转到指定activity
     * 
     * @param activity
     * @param userId
     * @param type
     */
    ActivityClickListener(final Activity activity, final long userId, final int type)
    {
        this.activity = activity;
        this.userId = userId;
        this.type = type;
    }

    @Override
    public final void onClick(final View v)
    {
        UiUtils.openUserDetail(this.activity, this.userId, this.type);
    }

}
