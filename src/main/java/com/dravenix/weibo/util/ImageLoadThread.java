/*
 * Background loader for the image preview. It reads the image from the file cache, downloads only
 * when no cached file exists and noNetwork is false, and posts the drawable, possibly null, to the
 * preview's handler.
 */
package com.dravenix.weibo.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;

import java.io.InputStream;

/**
* 显示图片，加载的线程
*/
final class ImageLoadThread extends Thread {
	private ImagePreviewListener owner;
	private final String url;

	ImageLoadThread(ImagePreviewListener listener, String url) {
		owner = listener;
		this.url = url;
	}

	@Override
	public final void run() {
		BitmapDrawable image = null;
		InputStream inputStream = FileCache.openCachedStream(url);
		// A cached file that fails to decode yields null without trying the network.
		if (inputStream != null) {
			Bitmap bitmap = ImageUtils.decodeStream(inputStream);
			if (bitmap != null) {
				image = new BitmapDrawable(bitmap);
			}
		} else {
			if (!ImageDownloader.noNetwork) {
				Bitmap bitmap = ImageDownloader.loadBitmap(url);
				if (bitmap != null) {
					image = new BitmapDrawable(bitmap);
				}
			}
		}

		// The handler is set to null when the dialog closes, so a result that arrives after
		// closing is dropped.
		if (owner.handler != null) {
			Message message = owner.handler.obtainMessage(0, image);
			owner.handler.sendMessage(message);
		}
	}
}
