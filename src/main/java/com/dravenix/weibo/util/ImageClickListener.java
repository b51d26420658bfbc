/*
 * On click opens LoadImageActivity, with no network check, putting into the "imageUrl" extra the
 * stored URL as rewritten by EmoticonUtil.getResizedImageUrl with argument 6.
 */
package com.dravenix.weibo.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dravenix.weibo.activity.weibo.LoadImageActivity;

final class ImageClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("imageUrl", EmoticonUtil.getResizedImageUrl(
				imageUrl, 6));
		UiUtils.launchActivityWithIntent(context,
				LoadImageActivity.class, intent);
	}
	ImageClickListener(String imageUrl, Context context) {
		this.imageUrl = imageUrl;
		this.context = context;
	}

	private final String imageUrl;
	private final Context context;
}
