package com.dravenix.weibo.activity.center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.holder.WeiboViewHolder;
import com.dravenix.weibo.model.Group;

import java.util.HashMap;
import java.util.List;

/**
 * Checkable list of groups. The check state for each position lives in activity.checkedStates.
 */
public final class UserGroupCheckAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;
	private UserInfoActivity activity;

	public UserGroupCheckAdapter(UserInfoActivity activity, Context context, List items) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.items = items;
		initCheckedState();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeiboViewHolder holder;
		String groupId;
		String groupName;
		boolean checked;

		if (convertView == null) {
			holder = new WeiboViewHolder();
			convertView = inflater.inflate(R.layout.usergroup_item, null);

			holder.checkBox = (CheckBox) convertView.findViewById(R.id.usergroup_checkbox);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
			convertView.setTag(holder);
		} else {
			holder = (WeiboViewHolder) convertView.getTag();
		}

		groupName = ((Group) items.get(position)).getGroupName();
		holder.nameView.setText(groupName);
		// checkedStates needs a Boolean for every position, which initCheckedState fills in. A
		// missing entry would fail when unboxed.
		checked = (Boolean) activity.checkedStates.get(position);
		holder.checkBox.setChecked(checked);
		groupId = String.valueOf(((Group) items.get(position)).getGroupId());
		// Each bind brings checkedGroupIds in line with the box: a checked group's id, as a string, is
		// added and an unchecked one is removed.
		if (checked) {
			activity.checkedGroupIds.add(groupId);
		} else {
			activity.checkedGroupIds.remove(groupId);
		}

		return convertView;
	}

	/**
	 * 初始化各分组的选中状态：用户已所在的分组标记为选中
	 */
	public void initCheckedState() {
		long groupIdNumber;

		// The map is replaced and checkedGroupIds rebuilt here, so every position starts out unchecked.
		activity.checkedStates = new HashMap();
		activity.checkedGroupIds.clear();
		for (int i = 0; i < items.size(); i++) {
			activity.checkedStates.put(Integer.valueOf(i), Boolean.valueOf(false));
			groupIdNumber = ((Group) items.get(i)).getGroupId();
			if (activity.userGroupIds != null && activity.userGroupIds.length > 0) {
				for (String item : activity.userGroupIds) {
					// activity.userGroupIds holds group ids as strings, and each must parse as a long or
					// NumberFormatException is thrown. For example, userGroupIds {"7"} checks the group
					// with id 7.
					if (groupIdNumber == Long.parseLong(item)) {
						activity.checkedStates.put(Integer.valueOf(i), Boolean.valueOf(true));
						activity.checkedGroupIds.add(String.valueOf(groupIdNumber));
						break;
					}
				}
			}
		}
	}
}
