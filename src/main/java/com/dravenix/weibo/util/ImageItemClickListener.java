package com.dravenix.weibo.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.activity.weibo.LoadImageActivity;

import java.util.List;

/**
 * The list form of ImageClickListener: a tap on a gallery picture opens LoadImageActivity for
 * that URL resized with argument 6.
 */
final class ImageItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("imageUrl", EmoticonUtil.getResizedImageUrl(
				(String) pictures.get(position), 6));
		UiUtils.launchActivityWithIntent(context,
				LoadImageActivity.class, intent);
	}

	ImageItemClickListener(List pictures, Context context) {
		this.pictures = pictures;
		this.context = context;
	}

	private final List pictures;
	private final Context context;
}
