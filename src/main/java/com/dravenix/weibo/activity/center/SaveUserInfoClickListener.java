/*
 * Handles the save button of the group dialog on the user page. It collects the typed group name
 * and the checked group ids, and stops with a toast when both are blank. Otherwise it shows a
 * progress dialog, starts a SetGroupTask and closes the dialog.
 */
package com.dravenix.weibo.activity.center;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.dravenix.weibo.R;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.UiUtils;

import java.util.Set;

final class SaveUserInfoClickListener implements View.OnClickListener {

    private final Dialog dialog;
    private UserInfoActivity activity;

    SaveUserInfoClickListener(UserInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        activity.newGroupName = activity.inputEdit.getText().toString();
        activity.buffer = new StringBuffer();
        // Joins the ids with commas, e.g. {"3", "7"} gives "3,7," before the trim below; the order
        // follows the set's iteration order.
        for (String str : (Set<String>) activity.checkedGroupIds) {
            activity.buffer.append(str).append(",");
        }
        activity.selectedGroupIds = activity.buffer.toString();
        // drop the trailing separator
        if (EmoticonUtil.isNotBlank(activity.selectedGroupIds)) {
            activity.selectedGroupIds = activity.selectedGroupIds.substring(0, activity.selectedGroupIds.length() - 1);
        }
        if (!EmoticonUtil.isNotBlank(activity.newGroupName) && !EmoticonUtil.isNotBlank(activity.selectedGroupIds)) {
            UiUtils.showToast(activity.context, "请选择分组");
            return;
        }
        // The progress dialog is stored in requestDialog, the same field the follow and unfollow
        // tasks dismiss.
        activity.requestDialog = new ProgressDialog(activity.context);
        activity.requestDialog.setMessage(activity.getString(R.string.request_wait));
        activity.requestDialog.setCancelable(true);
        activity.requestDialog.show();
        new SetGroupTask(activity, activity).start();
        dialog.dismiss();
    }
}
