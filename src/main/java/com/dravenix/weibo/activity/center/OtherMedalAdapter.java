/*
 * Adapter for a list of Medal items that shows each medal's image, loaded through the activity's
 * imageLoader, and its name shortened for the row. Rows reuse an inflated layout through a view
 * holder kept in the view's tag.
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
import com.dravenix.weibo.model.Medal;
import com.dravenix.weibo.util.ImageUtils;

import java.util.List;

public final class OtherMedalAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;
	private OtherMedalActivity activity;

	public OtherMedalAdapter(OtherMedalActivity activity, Context context, List items) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.items = items;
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

		if (convertView == null) {
			holder = new WeiboViewHolder();
			convertView = inflater.inflate(R.layout.my_medal_item, null);

			holder.imageView = (ImageView) convertView.findViewById(R.id.medal_item_image);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
			convertView.setTag(holder);
		} else {
			holder = (WeiboViewHolder) convertView.getTag();
		}

		// The medal image URL is bound through the activity's imageLoader.
		String imageUrl = ((Medal) items.get(position)).getMedalImageUrl();
		ImageUtils.bindImage(activity.imageLoader, holder.imageView, imageUrl);

		// Names longer than four characters are cut to their first four characters plus "...", so
		// a six-character name shows as four characters then "..."; shorter names pass through
		// unchanged.
		StringBuffer medalName = new StringBuffer("");
		String name = ((Medal) items.get(position)).getMedalName();
		if (name != null && name.length() > 4) {
			String subName = name.substring(0, 4);
			medalName.append(subName).append("...");
		} else {
			// A null name is appended as the text "null", since StringBuffer.append turns null
			// into that string.
			medalName.append(name);
		}
		holder.nameView.setText(medalName.toString());

		return convertView;
	}
}
