package com.dravenix.weibo.activity.center;

import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.activity.holder.WeiboViewHolder;
import com.dravenix.weibo.model.Group;

/**
 * Click listener for items in the user info dialog; toggles the row's check box and records its state.
 */
final class UserInfoItemClickListener implements AdapterView.OnItemClickListener {

    private UserInfoActivity activity;

    UserInfoItemClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WeiboViewHolder holder = (WeiboViewHolder) view.getTag();
        // A tap anywhere on the row toggles its box. The new state is stored by position,
        // independent of the recycled row view.
        holder.checkBox.toggle();
        activity.checkedStates.put(position, holder.checkBox.isChecked());
        // checkedGroupIds holds the ids that are sent, so it follows the tap at once.
        String groupId = String.valueOf(((Group) parent.getItemAtPosition(position)).getGroupId());
        if (holder.checkBox.isChecked()) activity.checkedGroupIds.add(groupId); else activity.checkedGroupIds.remove(groupId);
    }

}
