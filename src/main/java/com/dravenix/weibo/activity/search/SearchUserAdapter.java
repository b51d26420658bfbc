/*
 * Binds users from SearchActivity.userResults into friend_fan_row rows. Each row shows the name,
 * address, introduction and avatar, with a follow button and a followed button of which exactly
 * one is visible. getCount, getItem and getView all read userResults at call time. After the
 * activity replaces or changes that list, notifyDataSetChanged keeps the ListView's count in step
 * with it. Button clicks go to ShowProgressClickListener and ShowProgressUserClickListener, each
 * given this adapter, the row position and the row's holder.
 */
package com.dravenix.weibo.activity.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.holder.WeiboViewHolder;
import com.dravenix.weibo.model.User;
import com.dravenix.weibo.util.ImageUtils;

/**
 * Adapter for the user search results. It reads activity.userResults on every call, so whatever
 * list the activity currently holds is what the rows show.
 */
final class SearchUserAdapter extends BaseAdapter {
	
	/**
	 * Supplies userResults, imageCache and the layout inflater.
	 */
	final SearchActivity activity;
	
	private LayoutInflater inflater;

	public SearchUserAdapter(SearchActivity activity) {
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
	}

	@Override
	public final int getCount() {
		return activity.userResults.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.userResults.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Row position doubles as the id, so ids are not stable when the list is replaced or
		// reordered.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		WeiboViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the row root's own layout params are not applied.
			convertView = inflater.inflate(R.layout.friend_fan_row, null);
			holder = new WeiboViewHolder();
			// Only the six views used below are looked up. The other holder fields stay null.
			holder.imageView = (ImageView) convertView.findViewById(R.id.friend_fan_image);
			holder.nameView = (TextView) convertView.findViewById(R.id.friend_fan_name);
			// The address and time views of the row are reused for the user's address and
			// introduction.
			holder.contentView = (TextView) convertView.findViewById(R.id.weibo_item_address);
			holder.timeView = (TextView) convertView.findViewById(R.id.weibo_item_time);
			holder.replyButton = (Button) convertView.findViewById(R.id.friend_fan_follow_btn);
			holder.deleteButton = (Button) convertView.findViewById(R.id.friend_fan_followed_btn);
			convertView.setTag(holder);
		} else {
			holder = (WeiboViewHolder) convertView.getTag();
		}
		// Everything below runs on every bind, including recycled rows, so no field may keep the
		// previous user's data.
		User item = (User) activity.userResults.get(position);
		holder.nameView.setText(item.getNickName());
		holder.contentView.setText(item.getAddress());
		holder.timeView.setText(item.getIntroduction());
		holder.imageView = (ImageView) convertView.findViewById(R.id.friend_fan_image);
		// The value passed to bindImage is the user's id from getUserId, with imageCache as the
		// loader.
		ImageUtils.bindImage(activity.imageCache, holder.imageView, item.getUserId());
		// attention types 1 and 3 mean the user is not followed yet: the follow button shows
		if (item.getAttentionType() == 1 || item.getAttentionType() == 3) {
			// Any type other than 1 or 3, including 2, goes to the else branch and shows the
			// followed button.
			holder.replyButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setVisibility(View.GONE);
		} else {
			holder.replyButton.setVisibility(View.GONE);
			holder.deleteButton.setVisibility(View.VISIBLE);
		}
		// Listeners are replaced on each bind so a recycled row's buttons act on the current
		// position and holder.
		holder.replyButton.setOnClickListener(new ShowProgressClickListener(this, position, holder));
		holder.deleteButton.setOnClickListener(new ShowProgressUserClickListener(this, position, holder));
		return convertView;
	}
	
}
