/*
 * Shows the blacklist held in BlackListActivity.blacklist, reading the activity's field on each
 * call. Each row binds a head image and a nickname. Its button gets an UnblockClickListener
 * carrying that user's numeric id and list position, and RemoveConfirmListener later passes these
 * to the activity's unblockUser.
 */
package com.dravenix.weibo.activity.center;

import android.content.Context;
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

public final class BlackListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	final BlackListActivity activity;

	public BlackListAdapter(BlackListActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		return activity.blacklist.size();
	}

	public final Object getItem(int position) {
		return activity.blacklist.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		WeiboViewHolder viewHolder = null;
		if(convertView == null) {
			viewHolder = new WeiboViewHolder();
			convertView = inflater.inflate(R.layout.black_list_item, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.head);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.forwardButton = (Button) convertView.findViewById(R.id.forward);
			// A focusable button inside a list row keeps the row itself from receiving item
			// clicks, so turning focus off lets BlackListItemClickListener work alongside the
			// button.
			viewHolder.forwardButton.setFocusable(false);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (WeiboViewHolder) convertView.getTag();
		}
		String headImgUrl = ((User) activity.blacklist.get(position)).getUserId();
		ImageUtils.bindImage(activity.helper, viewHolder.imageView, headImgUrl);
		String author = ((User) activity.blacklist.get(position)).getNickName();
		viewHolder.nameView.setText(author);
		final long userId = ((User) activity.blacklist.get(position)).getUserIdValue();
		// A new listener is set on every bind because the row may be recycled; the position
		// captured here is the index that RemoveFromBlackListTask later removes.
		viewHolder.forwardButton.setOnClickListener(new UnblockClickListener(this, userId, position));
		return convertView;
	}
}
