/*
 * Preview handler that shows the loaded drawable if the image view still exists, and hides the
 * progress bar in every case, including a null result.
 */
package com.dravenix.weibo.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
* 显示图片，消息处理器
*/
final class ImageMessageHandler extends Handler {
	private ImagePreviewListener owner;

	ImageMessageHandler(ImagePreviewListener listener) {
		owner = listener;
	}

	@Override
	public void handleMessage(Message message) {
		Drawable drawable = (Drawable) message.obj;
		if (owner.imageView != null && drawable != null) {
			owner.imageView.setImageDrawable(drawable);
		}
		owner.progressBar.setVisibility(View.GONE);
	}
}
