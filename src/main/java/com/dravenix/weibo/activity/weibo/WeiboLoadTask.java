/*
 * Loads weibo entries for activity.groupId in the background, from refreshGroupWeibos in group
 * mode or listGroupWeibos otherwise. When weiboList already has entries, onSuccess refills it in
 * place and refreshes the adapter and footer; otherwise it adopts the result as weiboList and
 * builds the list view. Either way the list is shown and contentLayout is hidden. An empty result
 * shows the empty view instead. onFinish does nothing.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.View;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import java.util.List;

import org.json.JSONException;

final class WeiboLoadTask extends RetryingTask {
    /**
     * Held only between doInBackground and onSuccess.
     */
    private List result;
    private WeiboActivity activity;

    WeiboLoadTask(WeiboActivity activity, MtimeActivity mtimeActivity) {
        super(mtimeActivity);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void doInBackground() throws JSONException {
        if(activity.isGroupWeibo){
            // Group mode passes activity.context, while the other branch passes the activity
            // itself.
            result = WeiboApiImpl.getInstance().refreshGroupWeibos(
                    activity.context, activity.groupId);
        } else{
            result = WeiboApiImpl.getInstance().listGroupWeibos(
                    activity, activity.groupId);
        }
    }

    @Override
    public void onSuccess() {
        if (UiUtils.hasItems(result)) {
            // weiboList contents are replaced when it already holds entries, and the adapter is
            // notified; an empty or missing list takes the result and is bound afresh.
            if (UiUtils.hasItems(activity.weiboList)) {
                // clear and addAll change weiboList in place instead of swapping the reference,
                // then notifyDataSetChanged redraws.
                activity.weiboList.clear();
                activity.weiboList.addAll(result);
                activity.adapter.notifyDataSetChanged();
                activity.updateFooter();
            } else {
                // The result list itself becomes weiboList, with no copy made here.
                activity.weiboList = result;
                WeiboActivity.showWeiboList(activity);
            }
            activity.listView.setVisibility(View.VISIBLE);
            activity.contentLayout.setVisibility(View.GONE);
        } else {
            // An empty cached result falls through to showEmptyView.
            WeiboActivity.showEmptyView(activity);
        }
    }
}
