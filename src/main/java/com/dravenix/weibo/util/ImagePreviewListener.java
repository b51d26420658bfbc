/*
 * On click shows a preview dialog over the activity that starts with the tapped ImageView's
 * current drawable, so the clicked view must be an ImageView, and closes on an outside touch. It
 * then starts an ImageLoadThread on the URL from EmoticonUtil.getResizedImageUrl with argument 2.
 * The package-visible fields hold the dialog, its views and the handler, and each helper class is
 * given this listener.
 */
package com.dravenix.weibo.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dravenix.weibo.R;

final class ImagePreviewListener implements android.view.View.OnClickListener{

	ProgressBar progressBar;
	ImageView imageView;
	Handler handler;
	Dialog dialog;
	View dialogView;
	private final Activity activity;
	private final String imageUrl;
	
	ImagePreviewListener(String url, Activity activity) {
		imageUrl = url;
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		String url = EmoticonUtil.getResizedImageUrl(imageUrl, 2);
		dialog = new Dialog(activity, R.style.ImagePreviewDialog);
		dialogView = activity.getLayoutInflater().inflate(
				R.layout.image_preview, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(dialogView);
		imageView = (ImageView) dialogView
				.findViewById(R.id.preview_image);
		progressBar = (ProgressBar) dialogView
				.findViewById(R.id.preview_progress);
		imageView.setImageDrawable(((ImageView) view)
				.getDrawable());
		dialogView.setOnKeyListener(new DialogKeyListener(this));
		dialogView
				.setOnClickListener(new DialogClickListener(this));
		dialog.show();
		// The handler is set before the thread starts, so it is already in place when loading
		// runs.
		handler = new ImageMessageHandler(this);
		Thread thread = new ImageLoadThread(this, url);
		thread.start();
	}

}
