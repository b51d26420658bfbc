package com.dravenix.weibo.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Fields are package-visible so the key, click and message handlers given this can reach the
 * dialog and views.
 */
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
	
	/**
	 * The clicked view must be an ImageView. Its current drawable is shown while ImageLoadThread
	 * fetches the size-2 URL. The handler is assigned before the thread starts so the thread can
	 * post to it.
	 */
	@Override
	public final void onClick(View view) {
		String url = EmoticonUtil.getResizedImageUrl(imageUrl, 2);
		dialog = new Dialog(activity, 0x7f0a0028);
		dialogView = activity.getLayoutInflater().inflate(
				0x7f030050, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(dialogView);
		imageView = (ImageView) dialogView
				.findViewById(0x7f06001e);
		progressBar = (ProgressBar) dialogView
				.findViewById(0x7f060037);
		imageView.setImageDrawable(((ImageView) view)
				.getDrawable());
		dialogView.setOnKeyListener(new DialogKeyListener(this));
		dialogView
				.setOnClickListener(new DialogClickListener(this));
		dialog.show();
		handler = new ImageMessageHandler(this);
		Thread thread = new ImageLoadThread(this, url);
		thread.start();
	}

}
