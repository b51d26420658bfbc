package com.dravenix.weibo.activity.weibo;

import android.view.View;

final class WeiboClickListener implements View.OnClickListener {
    private WeiboActivity activity;

    WeiboClickListener(WeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The footer is hidden before reloading. Group mode refreshes the group, otherwise the
        // list reloads.
        activity.hideFooter();
        if(activity.isGroupWeibo){
            activity.refreshGroup();
        } else{
            activity.loadWeiboList();
        }
    }
}
