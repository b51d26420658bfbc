/*
 * Supplies rows for the followings list by reading activity.attentions directly at call time. Its
 * count and items therefore follow whatever list the activity currently holds, and the activity
 * must call notifyDataSetChanged itself after changes. Each row binds the avatar, the nickname,
 * and an optional content line. Inflated views are reused through a WeiboViewHolder stored as the
 * view tag.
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

public final class OtherAttentionAdapter extends BaseAdapter {
    private OtherAttentionActivity activity;
	private LayoutInflater inflater;

	public OtherAttentionAdapter(OtherAttentionActivity activity, Context context) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// Reads the activity's current list on each call, so replacing attentions takes effect on
		// the next layout pass.
		return activity.attentions.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.attentions.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		WeiboViewHolder viewHolder = null;
		// A fresh row is inflated and its child views cached in the tag; a recycled row takes its
		// holder back from the tag and skips every findViewById lookup.
		if (convertView == null) {
			viewHolder = new WeiboViewHolder();
			convertView = inflater.inflate(R.layout.user_attentionlist_item, null);
			viewHolder.imageView = ((ImageView) convertView
					.findViewById(R.id.usercenter_head_layout_head));
			viewHolder.nameView = ((TextView) convertView
					.findViewById(R.id.nickname));
			viewHolder.timeView = ((TextView) convertView
					.findViewById(R.id.attentionitem_data));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (WeiboViewHolder) convertView.getTag();
		}

		User user = activity.attentions.get(position);

		// The user's getUserId value is what gets passed to bindImage as the image address, loaded
		// through the activity's shared imageLoader.
		String imageUrl = user.getUserId();
		ImageUtils.bindImage(activity.imageLoader, viewHolder.imageView,
				imageUrl);
		viewHolder.nameView.setText(user.getNickName());
		String content = user.getContent();
		// Visibility is set on both branches because a recycled row may keep the previous user's
		// content line.
		if (EmoticonUtil.isNotBlank(content)) {
			viewHolder.timeView.setText(content);
			viewHolder.timeView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.timeView.setVisibility(View.GONE);
		}
		return convertView;
	}

}
