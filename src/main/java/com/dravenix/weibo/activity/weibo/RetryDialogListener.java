package com.dravenix.weibo.activity.weibo;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener {
    private WeiboSendActivity activity;

    RetryDialogListener(WeiboSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The restored draft is marked before draftText is put back, so a successful send deletes it.
        activity.draftRestored = true;
        activity.insertText(activity.draftText);
    }
}
