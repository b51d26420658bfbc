/*
 * Opens the edit dialog for one group row of SetGroupAdapter, passing on the group, its id and its
 * current name.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;

import com.dravenix.weibo.model.Group;

final class FollowClickListener implements View.OnClickListener {

    private SetGroupAdapter owner;
    private final long groupId;
    private final Group group;
    private final String name;

    FollowClickListener(final SetGroupAdapter owner, final long groupId, final Group group,
            final String name) {
        this.owner = owner;
        this.groupId = groupId;
        this.group = group;
        this.name = name;
    }

    @Override
    public final void onClick(View v) {
        // A group id of 0 opens no dialog, so such a row can't be renamed from here.
        if (groupId != 0L) {
            owner.activity.showEditGroupDialog(group, groupId, name);
        }
    }

}
