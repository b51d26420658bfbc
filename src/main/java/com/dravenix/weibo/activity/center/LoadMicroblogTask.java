package com.dravenix.weibo.activity.center;

import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import org.json.JSONException;

/**
 * Fills blogs from the cached lists in WeiboApiImpl, then shows either the list or the same empty
 * state used on failure.
 */
final class LoadMicroblogTask extends RetryingTask {

    private MyMicroblogActivity activity;

    LoadMicroblogTask(MyMicroblogActivity activity2, MtimeActivity activity3) {
        super(activity3);
        activity = activity2;
    }

    @Override
    public final void onFailure() {
        MyMicroblogActivity.showEmptyState(activity);
    }

    @Override
    public final void request() throws JSONException {
        // When atPending is set, the title uses cachedUserName and only items since lastErrorTime
        // are listed. Otherwise the whole cached list for pageType is used.
        if (WeiboConfig.atPending) {
            ((TextView) activity.findViewById(R.id.tv_login_info)).setText(new StringBuilder(String.valueOf(WeiboConfig.cachedUserName)).append("的微评").toString());
            activity.blogs = WeiboApiImpl.getInstance().listCachedSince(activity, activity.pageType, WeiboConfig.lastErrorTime);
            return;
        }
        activity.blogs = WeiboApiImpl.getInstance().listCached(activity, activity.pageType);
    }

    @Override
    public final void onResult() {
        // An empty or null result falls through to the empty state.
        if (UiUtils.hasItems(activity.blogs)) {
            MyMicroblogActivity.showBlogList(activity);
            activity.blogList.setVisibility(0);
            return;
        }
        MyMicroblogActivity.showEmptyState(activity);
    }
}
