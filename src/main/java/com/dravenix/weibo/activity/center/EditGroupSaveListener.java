/*
 * Handles the save button of the rename-group dialog. SetGroupActivity validates the typed name,
 * and a cancelable sending dialog replaces the input dialog. A GroupRenameTask is then started
 * with the group id, the new name, the progress dialog and the Group object to update.
 */
package com.dravenix.weibo.activity.center;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.model.Group;
import com.dravenix.weibo.util.EmoticonUtil;

final class EditGroupSaveListener implements View.OnClickListener {

    final SetGroupActivity activity;
    private final TextView nameView;
    private final Dialog dialog;
    private final long groupId;
    private final Group group;

    EditGroupSaveListener(final SetGroupActivity activity, final TextView nameView,
            final Dialog dialog, final long groupId, final Group group) {
        this.activity = activity;
        this.nameView = nameView;
        this.dialog = dialog;
        this.groupId = groupId;
        this.group = group;
    }

    @Override
    public final void onClick(View v) {
        final String name = nameView.getText().toString();
        // If validation fails nothing happens, and the input dialog stays open for correction.
        if (activity.validateGroupName(name)) {
            final ProgressDialog groupDialog = new ProgressDialog(activity.context);
            groupDialog.setMessage(activity.getString(R.string.sending));
            groupDialog.setCancelable(true);
            groupDialog.show();
            dialog.dismiss();
            // Only a non-blank name starts the rename request.
            if (EmoticonUtil.isNotBlank(name)) {
                // rename the group
                new GroupRenameTask(this, activity, groupId, name, groupDialog, group).start();
            }
        }
    }
}
