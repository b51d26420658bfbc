/*
 * Feeds a list of users to an AdapterView by reading AttentionActivity.attentions on every call,
 * so the count and the rows follow whatever list the activity holds at that moment. Each row shows
 * a head image bound through ImageUtils with the activity's helper, the nickname, and the user's
 * content text when it is not blank.
 */
package com.dravenix.weibo.activity.center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.holder.WeiboViewHolder;
import com.dravenix.weibo.model.User;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.ImageUtils;
import com.dravenix.weibo.util.UiUtils;

public final class AttentionAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private AttentionActivity activity;

	public AttentionAdapter(AttentionActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		return activity.attentions.size();
	}

	public final Object getItem(int position) {
		return activity.attentions.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are recycled: a new row inflates user_item and stores its child views in a
	 * WeiboViewHolder tag, and a reused row takes them back from the tag instead of looking them
	 * up again.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		WeiboViewHolder viewHolder = null;
		if(convertView == null) {
			viewHolder = new WeiboViewHolder();
			convertView = inflater.inflate(R.layout.user_item, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.head);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (WeiboViewHolder) convertView.getTag();
		}
		if(UiUtils.hasItems(activity.attentions)) {
			final User user = (User) activity.attentions.get(position);
			String headImgUrl = user.getUserId();
			ImageUtils.bindImage(activity.helper, viewHolder.imageView, headImgUrl);
			String author = user.getNickName();
			viewHolder.nameView.setText(author);
			final String content = user.getContent();
			// Visibility is set in both branches because a recycled row may still be GONE from an
			// earlier user whose content was blank.
			if(EmoticonUtil.isNotBlank(content)) {
				viewHolder.timeView.setText(content);
				viewHolder.timeView.setVisibility(View.VISIBLE);
			}else {
				viewHolder.timeView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

}
