/*
 * Loads images into ImageViews in three tiers: a soft-reference map keyed by URL, then the file
 * cache via FileCache.openCachedStream, then a background download. A memory or file hit sets the
 * view at once and returns the drawable. Otherwise a thread starts, null is returned, and a
 * Handler later sets the view. loadDrawable pairs BitmapLoadThread with ErrorImageHandler, while
 * loadRoundedDrawable pairs DrawableLoadThread with ImageViewHandler. Both share one map, so a URL
 * cached by one variant is returned as-is by the other.
 */
package com.dravenix.weibo.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
  * 加载图片 
 */
public final class ImageCache {
	/**
	 * Maps URL to a SoftReference of the Drawable; the GC may clear entries under memory pressure,
	 * forcing a reload. The loader threads also write to it, so access is synchronized.
	 */
	Map cache = Collections.synchronizedMap(new HashMap());

	public final Drawable loadDrawable(String url, ImageView imageView) {
		Drawable drawable = null;
		// 检测是否先前已经加载过该图片
		if (cache.containsKey(url)) {
			SoftReference softReference = (SoftReference) cache.get(url);
			// The entry can exist while the GC has cleared its referent; the lookup then falls
			// through to the file cache.
			drawable = (Drawable) softReference.get();
			if (drawable != null) {
				imageView.setImageDrawable(drawable);
				return drawable;
			}
		}

		InputStream inputStream = FileCache.openCachedStream(url);
		// A null stream means no cached file exists for this URL. A bitmap that fails to decode
		// also falls through to a download.
		if (inputStream != null) {
			Bitmap bitmap = ImageUtils.decodeStream(inputStream);
			if (bitmap != null) {
				drawable = new BitmapDrawable(bitmap);
				imageView.setImageDrawable(drawable);
				cache.put(url, new SoftReference(drawable));
				return drawable;
			}
		}

		ErrorImageHandler handler = new ErrorImageHandler(this, imageView);
		BitmapLoadThread thread = new BitmapLoadThread(this, url, handler);
		thread.start();
		// Callers in ImageUtils set a placeholder when they get null; the handler replaces it once
		// the thread finishes.
		return null;
	}

	public final Drawable loadRoundedDrawable(String url, ImageView imageView) {
		Drawable drawable = null;
		boolean isCacheDrawable = cache.containsKey(url);
		if (isCacheDrawable) {
			SoftReference softReference = (SoftReference) cache.get(url);
			drawable = (Drawable) softReference.get();
			if (drawable != null) {
				imageView.setImageDrawable(drawable);
				return drawable;
			}
		}

		InputStream inputStream = FileCache.openCachedStream(url);
		if (inputStream != null) {
			Bitmap bitmap = ImageUtils.decodeStream(inputStream);
			if (bitmap != null) {
				// Corners are rounded here only on the file-cache path; on the download path,
				// ImageDownloader.loadDrawable does the rounding.
				Bitmap roundedBitmap = ImageUtils.roundCorners(bitmap);
				drawable = new BitmapDrawable(roundedBitmap);
				imageView.setImageDrawable(drawable);
				cache.put(url, new SoftReference(drawable));
				return drawable;
			}
		}

		ImageViewHandler handler = new ImageViewHandler(this, imageView);
		DrawableLoadThread thread = new DrawableLoadThread(this, url, handler);
		thread.start();
		return null;

	}

}
