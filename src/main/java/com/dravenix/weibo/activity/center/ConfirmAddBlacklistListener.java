package com.dravenix.weibo.activity.center;

import android.content.DialogInterface;

final class ConfirmAddBlacklistListener implements DialogInterface.OnClickListener {

    private UserInfoActivity activity;

    ConfirmAddBlacklistListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog closes before removeFromBlacklist runs with the viewed user's id.
        dialog.dismiss();
        activity.removeFromBlacklist(activity.user.getUserIdValue());
    }
}
