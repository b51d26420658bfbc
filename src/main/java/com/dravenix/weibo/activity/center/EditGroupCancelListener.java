/*
 * Closes the edit-group dialog when its cancel button is clicked, without saving anything or
 * contacting the server; only the dialog given to the constructor is dismissed.
 */
package com.dravenix.weibo.activity.center;

import android.app.Dialog;
import android.view.View;

final class EditGroupCancelListener implements View.OnClickListener {

    private SetGroupActivity activity;
    private final Dialog dialog;

    EditGroupCancelListener(SetGroupActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

}
