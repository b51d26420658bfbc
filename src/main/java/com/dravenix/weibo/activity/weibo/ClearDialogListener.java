/*
 * Clears the chosen location in WeiboSendActivity on a dialog click: both coordinates are set to
 * 0, locationView is hidden and activity.dialog is dismissed.
 */
package com.dravenix.weibo.activity.weibo;

import android.content.DialogInterface;
import android.view.View;

final class ClearDialogListener implements DialogInterface.OnClickListener {
    private WeiboSendActivity activity;

    ClearDialogListener(WeiboSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button clears the location.
        activity.longitude = 0;
        activity.latitude = 0;

        activity.locationView.setVisibility(View.GONE);
        activity.dialog.dismiss();
    }
}
