package com.dravenix.weibo.activity.center;

import android.content.DialogInterface;

final class ConfirmRemoveBlacklistListener implements DialogInterface.OnClickListener {

    private UserInfoActivity activity;

    ConfirmRemoveBlacklistListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog closes before addToBlacklist runs with the viewed user's id.
        dialog.dismiss();
        activity.addToBlacklist(activity.user.getUserIdValue());
    }
}
