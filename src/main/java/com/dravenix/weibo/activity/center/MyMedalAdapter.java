/*
 * Lists medals from the list passed to the constructor, not from a field of the activity. Later
 * changes therefore show only if that same list object is changed and the adapter is notified.
 * Each row shows the medal name and an image that the activity's requestHelper loads from the
 * medal's URL into the row's image view.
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

import java.util.List;

public final class MyMedalAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private MyMedalActivity activity;
	private List medals;

	public MyMedalAdapter(MyMedalActivity activity, Context context, List medals) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.medals = medals;
	}

	public final int getCount() {
		return medals.size();
	}

	public final Object getItem(int position) {
		return medals.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * New rows inflate medal_item and keep their image and text views in a WeiboViewHolder tag.
	 * Recycled rows reuse that tag, and in both cases the views are rebound for the current
	 * position.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		WeiboViewHolder viewHolder = null;
		if(convertView == null) {
			viewHolder = new WeiboViewHolder();
			convertView = inflater.inflate(R.layout.medal_item, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.summary);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.info);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (WeiboViewHolder) convertView.getTag();
		}
		String headImgUrl = ((Medal) medals.get(position)).getMedalImageUrl();
		activity.requestHelper.loadDrawable(headImgUrl, viewHolder.imageView);
		String author = ((Medal) medals.get(position)).getMedalName();
		viewHolder.nameView.setText(author);
		return convertView;
	}

}
