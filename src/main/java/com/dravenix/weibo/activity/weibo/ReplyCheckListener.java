package com.dravenix.weibo.activity.weibo;

import android.widget.CompoundButton;

final class ReplyCheckListener implements CompoundButton.OnCheckedChangeListener {
    private WeiboReplyActivity activity;

    ReplyCheckListener(WeiboReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // crossPost follows the checkbox and is sent as the last argument of replyOrForward on
        // submit.
        activity.crossPost = isChecked;
    }
}
