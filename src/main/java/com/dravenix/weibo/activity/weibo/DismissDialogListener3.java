package com.dravenix.weibo.activity.weibo;

import android.content.DialogInterface;

final class DismissDialogListener3 implements DialogInterface.OnClickListener {
    private WeiboSendActivity activity;
    
    DismissDialogListener3(WeiboSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Whatever the button, this closes the dialog stored on the activity, not the one passed
        // in.
        activity.dialog.dismiss();
    }   
}
