/*
 * Dialog button handler for WeiboSendActivity. It holds only a reference to the activity, which it
 * needs to reach activity.dialog when clicked. It keeps no other state and ignores the which
 * argument.
 */
package com.dravenix.weibo.activity.weibo;

import android.content.DialogInterface;

final class KeepLocationListener implements DialogInterface.OnClickListener {
    private WeiboSendActivity activity;
    
    KeepLocationListener(WeiboSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Whatever the button, this closes the dialog stored on the activity, not the one passed
        // in.
        activity.dialog.dismiss();
    }   
}
