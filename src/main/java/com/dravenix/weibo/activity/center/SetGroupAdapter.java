/*
 * Adapter listing the groups in activity.groups. Each row has the group name and a button whose
 * FollowClickListener is built from that group's id, object and name. Rows reuse an inflated
 * layout through a holder kept in the view's tag.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.holder.WeiboViewHolder;
import com.dravenix.weibo.model.Group;

public final class SetGroupAdapter extends BaseAdapter {
	final SetGroupActivity activity;

	public SetGroupAdapter(SetGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.groups.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeiboViewHolder holder;
		if (convertView == null) {
			holder = new WeiboViewHolder();
			// The layout is inflated through the activity's own inflater rather than a stored one.
			convertView = activity.getLayoutInflater().inflate(R.layout.user_group_set_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
			holder.forwardButton = (Button) convertView.findViewById(R.id.usergroup_forward_button);
			convertView.setTag(holder);
		} else {
			holder = (WeiboViewHolder) convertView.getTag();
		}

		Group group = (Group) activity.groups.get(position);
		String groupName = group.getGroupName();
		long groupId = group.getGroupId();

		holder.nameView.setText(groupName);

		// A new listener on every bind replaces the one for the row's previous group, so a
		// recycled row's button acts on the group it now shows.
		holder.forwardButton.setOnClickListener(new FollowClickListener(this, groupId, group, groupName));

		return convertView;
	}
}
