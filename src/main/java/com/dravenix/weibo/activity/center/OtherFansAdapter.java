/*
 * List adapter for another user's fans that reads rows straight from activity.fans, so the
 * activity owns the data. Each row shows the user's image, nickname and, when present, a signature
 * line. Rows are recycled through a view holder kept in the view's tag.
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

public final class OtherFansAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private OtherFansActivity activity;

	public OtherFansAdapter(OtherFansActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count is read from activity.fans on each call, so replacing that list changes what
		// the adapter reports.
		return activity.fans.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.fans.get(position);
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
			convertView = inflater.inflate(R.layout.fans_item, null);

			holder.imageView = (ImageView) convertView.findViewById(R.id.fans_item_user_image);
			holder.nameView = (TextView) convertView.findViewById(R.id.fans_item_user_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.fans_item_signature);
			convertView.setTag(holder);
		} else {
			holder = (WeiboViewHolder) convertView.getTag();
		}

		User user = activity.fans.get(position);

		// The value of getUserId is what gets passed to bindImage as the image URL.
		String imageUrl = user.getUserId();
		ImageUtils.bindImage(activity.imageLoader, holder.imageView, imageUrl);
		holder.nameView.setText(user.getNickName());

		String signature = user.getContent();
		// A blank signature hides the line; the else branch is needed because a recycled row may
		// still show the previous user's text.
		if (EmoticonUtil.isNotBlank(signature)) {
			holder.timeView.setText(signature);
			holder.timeView.setVisibility(View.VISIBLE);
		} else {
			holder.timeView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
