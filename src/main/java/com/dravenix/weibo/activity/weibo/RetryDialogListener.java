package com.dravenix.weibo.activity.weibo;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener {
    private WeiboSendActivity activity;

    RetryDialogListener(WeiboSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // setProgressMax runs before the saved draftText is put back into the text.
        activity.setProgressMax();
        activity.insertText(activity.draftText);
    }
}
