/*
 * Dismisses a dialog on click; the MedalItemClickListener passed in is stored beside it, but
 * onClick acts only on the dialog.
 */
package com.dravenix.weibo.activity.center;

import android.app.Dialog;
import android.view.View;

final class ClubberDismissListener implements View.OnClickListener {

    private MedalItemClickListener owner;
    private final Dialog dialog;

    ClubberDismissListener(final MedalItemClickListener owner, final Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
