/*
 * Loads one page of weibos into activity.blogs for MyMicroblogActivity, either the user's own or
 * another user's. On the UI thread, a page with items is bound to the list and shown. An empty
 * page, or onFinish, shows the no-weibo hint instead.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import org.json.JSONException;

final class LoadMicroblogTask extends RetryingTask {

    private MyMicroblogActivity activity;

    LoadMicroblogTask(MyMicroblogActivity activity, MtimeActivity host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        MyMicroblogActivity.showNoBlogHint(activity);
    }

    @Override
    public final void doInBackground() throws JSONException {
        // When atPending is set, the title uses cachedUserName (set in onSuccess, on the UI thread)
        // and the weibos of user otherUserId are listed. Otherwise the user's own list is used.
        if (WeiboConfig.atPending) {
            // pageIndex is only read here, so the page requested is whatever the activity set
            // beforehand.
            activity.blogs = WeiboApiImpl.getInstance().listUserWeibos(activity, activity.pageIndex, WeiboConfig.otherUserId);
            return;
        }
        activity.blogs = WeiboApiImpl.getInstance().listMyWeibos(activity, activity.pageIndex);
    }

    @Override
    public final void onSuccess() {
        if (WeiboConfig.atPending) {
            ((TextView) activity.findViewById(R.id.tv_login_info)).setText(WeiboConfig.cachedUserName + "的微评");
        }
        if (UiUtils.hasItems(activity.blogs)) {
            MyMicroblogActivity.bindBlogList(activity);
            // The list is made visible only after bindBlogList has run.
            activity.blogList.setVisibility(View.VISIBLE);
            return;
        }
        MyMicroblogActivity.showNoBlogHint(activity);
    }
}
