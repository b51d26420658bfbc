/*
 * Click listener that closes the preview dialog of an ImagePreviewListener and drops its view,
 * progress bar and handler references.
 */
package com.dravenix.weibo.util;

import android.view.View;

/**
 * 点击图片关闭对话框
 *
 */
final class DialogClickListener implements View.OnClickListener {
	private ImagePreviewListener owner;

	DialogClickListener(ImagePreviewListener listener) {
		owner = listener;
	}

	@Override
	public void onClick(View view) {
		if (owner.dialog == null || !owner.dialog.isShowing()) return;
		owner.dialog.dismiss();
		owner.imageView = null;
		owner.progressBar = null;
		// With handler set to null, a still-running ImageLoadThread skips posting its result.
		owner.handler = null;
		owner.dialogView = null;
	}
}
