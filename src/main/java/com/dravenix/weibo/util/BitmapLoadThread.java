/*
 * Background thread that downloads an image for ImageCache.loadDrawable, stores it in the shared
 * URL-keyed soft-reference cache, and posts the drawable to the given Handler as a message with
 * what 0.
 */
package com.dravenix.weibo.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

/**
* 加载Drawble
*/
final class BitmapLoadThread extends Thread {
	private ImageCache owner;
	private final String url;
	private final Handler handler;

	BitmapLoadThread(ImageCache cache, String url, Handler handler) {
		owner = cache;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() { // 线程
		BitmapDrawable bitmapDrawable = null;
		try {
			Bitmap bitmap = ImageDownloader.loadBitmap(url);
			if (bitmap != null) {
				bitmapDrawable = new BitmapDrawable(bitmap);
				owner.cache.put(url, new SoftReference(bitmapDrawable));
			} else {
				bitmapDrawable = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The message is sent with a null object when the download fails, so the handler can show
		// its placeholder.
		Message message = handler.obtainMessage(0, bitmapDrawable);
		handler.sendMessage(message);
	}
}
