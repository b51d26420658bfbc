/*
 * Shows the friends list given by SelectFriendsActivity, one row per entry. Each entry is a Map
 * whose "image" value is loaded into the avatar through ImageUtils.bindImage with the activity's
 * imageCache. Its "nickName" value becomes the row text. Rows are recycled through a
 * WeiboItemHolder stored in each view's tag.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.holder.WeiboItemHolder;
import com.dravenix.weibo.util.ImageUtils;

import java.util.List;
import java.util.Map;

public final class FriendListAdapter extends BaseAdapter {
	private SelectFriendsActivity activity;
	private List friends;
	private LayoutInflater inflater;
	
	public FriendListAdapter(SelectFriendsActivity activity, List friends) {
		this.activity = activity;
		// The list is kept by reference, so later changes by the caller are seen here.
		this.friends = friends;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids shift when entries move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		WeiboItemHolder holder;
		// A new row is inflated only when there is no recycled view; otherwise the cached holder
		// is reused.
		if (convertView == null) {
			view = inflater.inflate(R.layout.item_friend, null);
			holder = new WeiboItemHolder();
			holder.avatar = (ImageView) view.findViewById(R.id.weibo_avatar);
			holder.nickName = (TextView) view.findViewById(R.id.weibo_nick);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (WeiboItemHolder) view.getTag();
		}
		
		// Each entry must be a Map whose "image" value is a String, or the cast throws.
		ImageUtils.bindImage(activity.imageCache, holder.avatar, (String) ((Map) friends.get(position)).get("image"));
		// The "nickName" value must be a CharSequence; any other type makes the cast throw.
		holder.nickName.setText((CharSequence) ((Map) friends.get(position)).get("nickName"));
		
		return view;
	}
}
