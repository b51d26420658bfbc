/*
 * Bitmap helpers and ImageView binding shortcuts. decodeStream and roundCorners turn streams into
 * bitmaps and round their corners, and ImageCache, ImageDownloader and the loader threads call
 * them. The bind methods call ImageCache and set a placeholder resource when it returns null,
 * toggle visibility by whether the URL is blank, or attach click listeners for a preview.
 */
package com.dravenix.weibo.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dravenix.weibo.R;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * 图片工具辅助类
 *
 */
public final class ImageUtils {
	/**
	 * 绘制圆角图片
	 */
	public static Bitmap roundCorners(Bitmap bitmap) {

		// ARGB_8888 keeps an alpha channel, so the cut-off corners stay transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);

		// Corner radius of 10 pixels, the same at any image size or screen density.
		float roundPx = 10.0f;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);

		paint.setColor(0xff424242);
		// The rounded rectangle acts as a mask: with SRC_IN, the source bitmap is kept only where
		// this opaque shape was drawn, so its grey colour never shows.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(bitmap, rect, rect, paint);
		// The input bitmap is recycled, so callers must not use it after this call; only the
		// returned bitmap is valid.
		bitmap.recycle();
		return output;
	}

	/**
	 * 解码并关闭流
	 * Decodes a bitmap from InputStream and closes the stream
	 * 
	 * @param inputStream inputStream
	 * @return Bitmap
	 */
	public static Bitmap decodeStream(final InputStream inputStream) {
		final BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
		// Returns null if the data can't be decoded; both streams are closed in either case.
		final Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream);
		FileCache.closeStream(bufferedInputStream);
		FileCache.closeStream(inputStream);
		return bitmap;
	}

	/**
	 * 解码
	 */
	public static Bitmap decodeByteArray(byte[] data) {
		Bitmap bitmap = null;
		// Null data yields null rather than an exception.
		if (data != null) {
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		return bitmap;
	}

	/**
	 * 点击图片时预览大图
	 */
	public static void bindActivityClick(final Activity activity, final ImageView imageView,
			final String imageUrl) {
		// Clicking the image hands it to ImagePreviewListener, which opens the preview;
		// bindContextClick uses ImageClickListener with a Context instead.
		imageView.setOnClickListener(new ImagePreviewListener(imageUrl, activity));
	}

	public static void bindContextClick(final Context context, final ImageView imageView, final String imageUrl) {
		imageView.setOnClickListener(new ImageClickListener(imageUrl, context));
	}

	public static void bindImageWithLayout(final ImageCache imageCache, final ImageView imageView,
			final FrameLayout frameLayout, final String imageUrl) {
		// A blank URL hides the whole frame; otherwise the image loads and the frame is shown.
		if (EmoticonUtil.isNotBlank(imageUrl)) {
			setImageWithFallback(imageCache, imageView, imageUrl);
			frameLayout.setVisibility(View.VISIBLE);
		} else {
			frameLayout.setVisibility(View.GONE);
		}
	}

	public static void bindImage(final ImageCache imageCache, final ImageView imageView, final String imageUrl) {
		// On a miss, app_list_icon shows until ImageViewHandler sets the downloaded image.
		final Drawable drawable = imageCache.loadRoundedDrawable(imageUrl, imageView);
		if (drawable == null) {
			imageView.setImageResource(R.drawable.app_list_icon);
		} else {
			imageView.setImageDrawable(drawable);
		}
	}

	public static void bindImageVisible(final ImageCache imageCache, final ImageView imageView, final String url) {
		if (EmoticonUtil.isNotBlank(url)) {
			setImageWithFallback(imageCache, imageView, url);
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	/**
	 * On a miss, empty_photo shows until ErrorImageHandler sets the downloaded image; if the
	 * download fails, empty_photo stays.
	 */
	private static void setImageWithFallback(final ImageCache imageCache, final ImageView imageView, final String url) {
		final Drawable drawable = imageCache.loadDrawable(url, imageView);
		if (drawable == null) {
			imageView.setImageResource(R.drawable.empty_photo);
		} else {
			imageView.setImageDrawable(drawable);
		}
	}

}
