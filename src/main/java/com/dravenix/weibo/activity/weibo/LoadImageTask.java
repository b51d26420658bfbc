/*
 * Obtains activity.bitmap for activity.imageUrl, first from FileCache and otherwise through
 * ImageDownloader. In onSuccess it wraps the bitmap in a BitmapDrawable matched to the screen
 * density and places it in activity.imageView. The bitmap is kept on the activity, so other code
 * there can read it once loaded.
 */
package com.dravenix.weibo.activity.weibo;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.ImageDownloader;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

final class LoadImageTask extends RetryingTask {
	
	private LoadImageActivity activity;
	
	LoadImageTask(final LoadImageActivity activity, final MtimeActivity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		
	}

	@Override
	public final void doInBackground() {
		final InputStream in = FileCache.openCachedStream(activity.imageUrl);
		// A null stream means no cached copy exists for this URL, so the network path below is
		// taken.
		if (in != null) {
			// 从文件缓存中加载图片
			final BufferedInputStream bis = new BufferedInputStream(in);
			activity.bitmap = BitmapFactory.decodeStream(bis);
			// The buffered wrapper is closed before the stream it wraps.
			FileCache.closeStream(bis);
			FileCache.closeStream(in);
		} else {
			// 无缓存，从网络加载图片
			activity.bitmap = ImageDownloader.loadBitmap(activity.imageUrl);
		}
	}

	@Override
	public final void onSuccess() {
		// With no bitmap nothing is shown and actionButton is left as it was.
		if (activity.bitmap != null) {
			// 显示图片
			activity.actionButton.setEnabled(true);
			final BitmapDrawable drawable = new BitmapDrawable(activity.bitmap);
			try {
				// setTargetDensity is looked up by reflection; if the lookup or call fails, the
				// error is printed and the drawable keeps its default density.
				final Method m = BitmapDrawable.class.getMethod("setTargetDensity", new Class[] { DisplayMetrics.class });
				m.invoke(drawable, activity.getApplicationContext().getResources().getDisplayMetrics());
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.fitImage(activity.imageView, drawable);
			activity.imageView.setImageDrawable(drawable);
		}
	}
	
}
