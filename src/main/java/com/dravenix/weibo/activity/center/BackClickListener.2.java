package com.dravenix.weibo.activity.center;

import android.view.View;

/**
 * Opens the add-group dialog.
 */
final class BackClickListener implements View.OnClickListener {

    private SetGroupActivity activity;

    BackClickListener(SetGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showAddGroupDialog();
    }

}
