/*
 * Background thread used by ImageCache.loadRoundedDrawable. It gets a rounded-corner drawable from
 * ImageDownloader.loadDrawable, caches it as a soft reference under its URL, then posts the
 * result, possibly null, to the handler.
 */
package com.dravenix.weibo.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

/**
* 加载Drawble
*/
final class DrawableLoadThread extends Thread {
	private ImageCache owner;
	private final String url;
	private final Handler handler;

	DrawableLoadThread(ImageCache cache, String url, Handler handler) {
		owner = cache;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public final void run() { // 线程
		Drawable drawable = null;
		try {
			drawable = ImageDownloader.loadDrawable(url);
			if (drawable != null) {
				owner.cache.put(url, new SoftReference(drawable));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// In ImageCache this handler is an ImageViewHandler, which shows its default icon for
		// null.
		Message message = handler.obtainMessage(0, drawable);
		handler.sendMessage(message);
	}
}
