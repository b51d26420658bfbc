package com.dravenix.weibo.activity.weibo;

import android.view.View;

final class WeiboClickListener implements View.OnClickListener {
    private WeiboActivity activity;

    WeiboClickListener(WeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The empty view is hidden before reloading. Group mode refreshes the group, otherwise the
        // list reloads.
        activity.contentLayout.setVisibility(View.GONE);
        activity.contentLayout.removeAllViews();
        if(activity.isGroupWeibo){
            WeiboActivity.reloadWeibo(activity);
        } else{
            activity.loadWeiboList();
        }
    }
}
