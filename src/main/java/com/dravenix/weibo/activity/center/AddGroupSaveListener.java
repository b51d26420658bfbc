/*
 * Handles the save button of the add-group dialog. It reads the typed name and checks it with
 * SetGroupActivity. It then shows a cancelable sending dialog, closes the input dialog and starts
 * a CreateGroupTask, which receives this listener, the name and the progress dialog.
 */
package com.dravenix.weibo.activity.center;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.util.EmoticonUtil;

final class AddGroupSaveListener implements View.OnClickListener
    {

      final SetGroupActivity activity;
      private final TextView nameView;
      private final Dialog dialog;

      AddGroupSaveListener(final SetGroupActivity activity, final TextView nameView,
          final Dialog dialog) {
        this.activity = activity;
        this.nameView = nameView;
        this.dialog = dialog;
      }

      @Override
      public final void onClick(View v) {
        final String name = nameView.getText().toString();
        // An invalid name leaves the input dialog open, so the user can correct it and save again.
        if (activity.validateGroupName(name)) {
          final ProgressDialog groupDialog = new ProgressDialog(activity.context);
          groupDialog.setMessage(activity.getString(R.string.sending));
          groupDialog.setCancelable(true);
          groupDialog.show();
          dialog.dismiss();
          if (EmoticonUtil.isNotBlank(name)) {
            final CreateGroupTask task = new CreateGroupTask(this, activity,
                name, groupDialog);
            task.start();
          }
        }
      }
    }
