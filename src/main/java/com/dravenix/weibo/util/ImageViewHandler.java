/*
 * UI-thread handler for rounded images from DrawableLoadThread. It sets the received drawable on
 * its ImageView, or the app_list_icon resource when the message carries null, which is the same
 * placeholder ImageUtils.bindImage sets.
 */
package com.dravenix.weibo.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.dravenix.weibo.R;

/**
 * Handler for updating the drawable of an image
 */
final class ImageViewHandler extends Handler {
	private final ImageView imageView;
	private ImageCache owner;

	ImageViewHandler(ImageCache cache, ImageView imageView) {
		owner = cache;
		this.imageView = imageView;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.obj == null) {
			imageView.setImageResource(R.drawable.app_list_icon);
		} else {
			imageView.setImageDrawable((Drawable) message.obj);
		}
	}
}
