package com.dravenix.weibo.activity.center;

import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.Group;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import org.json.JSONException;

/**
 * Background task that creates a newly typed group if needed and then saves the user's groups.
 */
final class SetGroupTask extends BackgroundTask {

    private UserInfoActivity owner;
    private Group pendingGroup;

    SetGroupTask(UserInfoActivity owner, MtimeActivity host) {
        super(host);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        owner.requestDialog.dismiss();
        UiUtils.showToast(owner.context, "设置分组失败,请重新添加");
    }

    @Override
    public void doInBackground() throws JSONException {
        // When newGroupName is non-empty, a group is first requested using the text in inputEdit.
        if (owner.newGroupName != null && !"".equals(owner.newGroupName)) {
            pendingGroup = WeiboApiImpl.getInstance().createGroup(owner.inputEdit.getText().toString());
            // A group id above 0 marks success. The id is then appended to buffer, and that text
            // becomes the id list sent below.
            if (pendingGroup != null && pendingGroup.getGroupId() > 0) {
                owner.groupList.add(pendingGroup);
                // A user with no groups has none cached; the next load fetches them.
                if (WeiboConfig.pendingNotices != null) {
                    WeiboConfig.pendingNotices.add(pendingGroup);
                }
                FileCache.saveUserGroup();
                owner.selectedGroupIds = owner.buffer.append(pendingGroup.getGroupId()).toString();
            }
        }
        // Groups are saved when no new group was requested or its creation succeeded. Otherwise
        // onSuccess shows pendingGroup's error message.
        if (pendingGroup == null || pendingGroup.getGroupId() > 0) {
            owner.relation = WeiboApiImpl.getInstance().setUserGroup(owner.user.getUserIdValue(), owner.selectedGroupIds);
        }
    }

    @Override
    public void onSuccess() {
        owner.requestDialog.dismiss();
        if (pendingGroup == null || pendingGroup.getGroupId() > 0) {
            if (owner.relation == null || !owner.relation.isSuccess()) {
                // No result at all (the request failed) shows the same failure message as onFinish.
                UiUtils.showToast(owner.context, owner.relation == null ? "设置分组失败,请重新添加" : owner.relation.getError());
            } else {
                // selectedGroupIds is a comma-separated id list, e.g. "3,17" becomes ["3","17"]. Each
                // entry is parsed as a long and compared with groupId.
                owner.userGroupIds = owner.selectedGroupIds.split(",");
                // A non-zero groupId records userId and sets retryCount to 1 in WeiboConfig, so the
                // attention list of that group drops the user; refreshGroupSelection takes this back
                // when the user is still in the group.
                if (owner.groupId != 0) {
                    WeiboConfig.lastRequestTime = owner.userId;
                    WeiboConfig.retryCount = 1;
                }
                if (owner.groupId != 0 && owner.userGroupIds != null && owner.userGroupIds.length > 0) {
                    for (int i = 0; i < owner.userGroupIds.length; i++) {
                        if (owner.groupId == Long.parseLong(owner.userGroupIds[i])) {
                            owner.refreshGroupSelection();
                            break;
                        }
                    }
                }
                UiUtils.showToast(owner.context, "设置分组成功");
            }
        } else {
            UiUtils.showToast(owner.context, pendingGroup.getErrorMsg());
        }
    }

}
