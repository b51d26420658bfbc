package com.dravenix.weibo.activity.weibo;

import android.view.View;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import java.util.List;

import org.json.JSONException;

final class WeiboLoadTask extends RetryingTask {
    private List result;
    private WeiboActivity activity;

    WeiboLoadTask(WeiboActivity activity, MtimeActivity mtimeActivity) {
        super(mtimeActivity);
        this.activity = activity;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void loadData() throws JSONException {
        // Group mode reads its cache with activity.context, and the personal timeline with the
        // activity itself.
        if(activity.isGroupWeibo){
            result = WeiboApiImpl.getInstance().listGroupCachedById(
                    activity.context, activity.lastUpdateTime);
        } else{
            result = WeiboApiImpl.getInstance().listCachedById(
                    activity, activity.lastUpdateTime);
        }
    }

    @Override
    public void showResult() {
        if (UiUtils.hasItems(result)) {
            // weiboList contents are replaced only when it already holds entries. The adapter is
            // notified and the footer updated either way.
            if (UiUtils.hasItems(activity.weiboList)) {
                activity.weiboList.clear();
                activity.weiboList.addAll(result);
            }
            activity.adapter.notifyDataSetChanged();
            activity.updateFooter();
            activity.listView.setVisibility(View.VISIBLE);
        } else {
            // An empty cached result falls through to retryRefresh.
            activity.retryRefresh();
        }
    }
}
