/*
 * Maps a tap on a page of WeiboSendActivity's account grid to an absolute index in gridItems. A
 * tap on the settings cell launches CenterSetSynchronizedActivity with request code 40. Any other
 * tap starts a WeiboDetailTask or a WeiboCommentTask with the entry's code, chosen by isSuccess.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.activity.center.CenterSetSynchronizedActivity;
import com.dravenix.weibo.model.ActionResult;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

final class PageItemClickListener implements AdapterView.OnItemClickListener {
    private WeiboSendActivity activity;

    PageItemClickListener(WeiboSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // 计算当前页在列表中的起始偏移
        if (WeiboConfig.maxNoticeCount != 1) {
            // Example: maxNoticeCount 3 gives an offset of 3 * 2 = 6, so position 2 refers to
            // absolute index 8.
            activity.pageOffset = 3 * (WeiboConfig.maxNoticeCount - 1);
        } else {
            activity.pageOffset = 0;
        }
        // 判断当前Item是否是设置按钮
        if (activity.gridItemCount == position
                || activity.pageOffset + position + 1 == activity.gridItemCount) {
            // The settings cell matches when position equals gridItemCount, or when it is the last
            // absolute index: with gridItemCount 9 and offset 6, position 2 gives 6 + 2 + 1 = 9.
            UiUtils
                    .launchActivityForResult(activity,
                            CenterSetSynchronizedActivity.class, null, 40);
        }else{
            // gridItems must hold ActionResult entries, and the lookup index is the offset plus
            // the position.
            ActionResult account = (ActionResult)activity.gridItems.get(activity.pageOffset+position);
            if(account.isSuccess()){
                new WeiboDetailTask(activity, activity, account.getCode()).start();
            }else{
                new WeiboCommentTask(activity, activity, account.getCode()).start();
            }
        }
    }
}
