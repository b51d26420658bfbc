/*
 * Feeds a Gallery with pictures. getView reuses the recycled ImageView or inflates gallery_item,
 * then binds the URL at that position through ImageUtils.bindImageVisible with the shared
 * ImageCache.
 */
package com.dravenix.weibo.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dravenix.weibo.R;

import java.util.List;

/**
 * 图集适配器: one ImageView (layout gallery_item) per picture URL of a Gallery.
 */
final class ImageAdapter extends BaseAdapter {

	ImageAdapter(LayoutInflater inflater, ImageCache imageCache, List pictures) {
		this.inflater = inflater;
		this.imageCache = imageCache;
		this.pictures = pictures;
	}

	@Override
	public final int getCount() {
		return pictures.size();
	}

	@Override
	public final Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Positions double as ids, because the URL list has no stable ids of its own.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The cast relies on gallery_item's root being an ImageView, and on convertView coming
		// only from this adapter.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = (ImageView) inflater.inflate(R.layout.gallery_item, parent, false);
		}
		ImageUtils.bindImageVisible(imageCache, imageView, (String) pictures.get(position));
		return imageView;
	}

	private final LayoutInflater inflater;
	private final ImageCache imageCache;
	private final List pictures;
}
