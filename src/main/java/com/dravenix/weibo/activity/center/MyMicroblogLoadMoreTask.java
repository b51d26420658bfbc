/*
 * Appends the next page of microblogs to the activity's blogs list. It goes through the
 * AttentionCallbackFactory's activity, whose pageIndex is advanced before the fetch and stepped
 * back in onFinish. An empty page removes the footer from blogList. A non-empty page is added to
 * blogs and the adapter is notified. Both onSuccess's non-empty branch and onFinish hide
 * loadingLayout and show emptyView.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.FooterViews;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import java.util.List;

import org.json.JSONException;

final class MyMicroblogLoadMoreTask extends BackgroundTask {
    
    MyMicroblogLoadMoreTask(AttentionCallbackFactory host, MtimeActivity activity, View footerView, LinearLayout contentLayout, TextView textView) {
        super(activity);
        this.host = host;
        this.view = footerView;
        this.loadingLayout = contentLayout;
        this.emptyView = textView;
    }

    @Override
    public final void onFinish() {
        MyMicroblogActivity activity = this.host.activity;
        // Undoes the increment made in doInBackground.
        activity.pageIndex = activity.pageIndex - 1;
        this.loadingLayout.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSuccess() {
        if(UiUtils.isEmpty(this.items))
        {
            UiUtils.showToast(this.host.activity.context, this.host.activity.getString(R.string.no_more_data));
            // An empty page means there is nothing more to load, so the footer is removed from
            // blogList and not shown again.
            FooterViews.removeFooter(this.host.activity.blogList, this.view);
        } else {
            UiUtils.hideIfBelow(this.view, this.items.size());
            this.host.activity.blogs.addAll(this.items);
            this.host.activity.blogAdapter.notifyDataSetChanged();
            this.loadingLayout.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
            // blogs already holds these elements, so emptying the page buffer leaves the displayed
            // data intact.
            this.items.clear();
        }
    }

    @Override
    public final void doInBackground() throws JSONException {
        MyMicroblogActivity activity = this.host.activity;
        // For example, pageIndex 2 becomes 3 and page 3 is requested. If onFinish then runs, it
        // goes back to 2.
        activity.pageIndex = activity.pageIndex + 1;
        // While atPending is set, the page is fetched for user otherUserId instead of through the
        // plain cached listing.
        if(WeiboConfig.atPending)
            this.items = WeiboApiImpl.getInstance().listUserWeibos(activity, activity.pageIndex, WeiboConfig.otherUserId);
        else
            this.items = WeiboApiImpl.getInstance().listMyWeibos(activity, activity.pageIndex);
    }

    private List items;
    private AttentionCallbackFactory host;
    private final LinearLayout loadingLayout;
    private final TextView emptyView;
    private final View view;
}
