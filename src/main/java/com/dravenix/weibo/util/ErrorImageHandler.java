/*
 * UI-thread handler paired with BitmapLoadThread by ImageCache.loadDrawable. It puts the
 * downloaded drawable into the target ImageView, or the empty_photo resource when the message
 * carries null.
 */
package com.dravenix.weibo.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.dravenix.weibo.R;

/**
 * Handler that shows the loaded drawable, or a placeholder image when loading failed
 */
final class ErrorImageHandler extends Handler {
	private final ImageView imageView;
	private ImageCache owner;

	ErrorImageHandler(ImageCache cache, ImageView imageView) {
		this.owner = cache;
		this.imageView = imageView;
	}

	@Override
	public final void handleMessage(Message message) {
		// Null means the download failed or produced no bitmap.
		if (message.obj == null) {
			imageView.setImageResource(R.drawable.empty_photo);
		} else {
			imageView.setImageDrawable((Drawable) message.obj);
		}
	}
}
