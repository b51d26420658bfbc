/*
 * Takes the second wheel's current entry as the chosen region, updates the selected id, shows the
 * region in the location view and closes the dialog.
 */
package com.dravenix.weibo.activity.center;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener for the confirm button on the dialog; takes over the picked value.
 */
final class ConfirmDialogClickListener implements View.OnClickListener {

    private InitUserInfoEditTask owner;
    private final Dialog dialog;

    ConfirmDialogClickListener(InitUserInfoEditTask owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the second wheel is read; the first wheel matters only through the list it loaded
        // into the second.
        owner.activity.region = owner.activity.cityWheel.getAdapter().getItem(owner.activity.cityWheel.getCurrentItem());
        owner.activity.updateSelectedId();
        owner.activity.locationView.setText(owner.activity.region);
        dialog.dismiss();
    }

}
