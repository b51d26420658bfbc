/*
 * Renames a group on the server and mirrors the change locally. doInBackground stores the server
 * reply in result. onSuccess then either shows an error, or updates the Group object, refreshes
 * the activity's group adapter, renames matching entries in WeiboConfig.pendingNotices and saves
 * the groups through FileCache. onFinish dismisses the progress dialog and shows the failure
 * message.
 */
package com.dravenix.weibo.activity.center;

import android.app.ProgressDialog;

import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.BaseResult;
import com.dravenix.weibo.model.Group;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import org.json.JSONException;

final class GroupRenameTask extends BackgroundTask {

    private EditGroupSaveListener owner;
    private BaseResult result;
    private final long groupId;
    private final String name;
    private final ProgressDialog dialog;
    private final Group group;

    GroupRenameTask(EditGroupSaveListener owner, MtimeActivity activity, final long groupId,
            final String name, final ProgressDialog dialog, final Group group) {
        super(activity);
        this.owner = owner;
        this.groupId = groupId;
        this.name = name;
        this.dialog = dialog;
        this.group = group;
    }

    @Override
    public final void onFinish() {
        dialog.dismiss();
        UiUtils.showToast(owner.activity.context, "修改分组失败,请稍后重试");
    }

    @Override
    public final void doInBackground() throws JSONException {
        result = WeiboApiImpl.getInstance().renameGroup(groupId, name);
    }

    @Override
    public final void onSuccess() {
        dialog.dismiss();
        if (result != null && result.isSuccess()) {
            UiUtils.showToast(owner.activity.context, "修改分组成功");
            // update local group list
            group.setGroupName(name);
            // The adapter is notified after the Group object has changed, so the list redraws with
            // the new name.
            owner.activity.groupAdapter.notifyDataSetChanged();
            if (UiUtils.hasItems(WeiboConfig.pendingNotices)) {
                // Entries are matched by group id rather than by object, so separate copies of the
                // same group are renamed too.
                for (int i = 1; i < WeiboConfig.pendingNotices.size(); i++) {
                    final Group g = (Group) WeiboConfig.pendingNotices.get(i);
                    if (g.getGroupId() == group.getGroupId()) {
                        g.setGroupName(name);
                    }
                }
            }
            // Saving after both updates keeps the cached groups in step with the renamed entries.
            FileCache.saveUserGroup();
        } else {
            // When the server refuses, its error is shown and the local name stays as before; a
            // failed request, which leaves no result, shows the failure message.
            UiUtils.showToast(owner.activity.context, result == null ? "修改分组失败,请稍后重试" : result.getError());
        }
    }
}
