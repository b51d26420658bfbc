/*
 * Key listener for the preview dialog. On Back key down it dismisses the dialog, clears the
 * owner's references and consumes the event; any other key or action returns false.
 */
package com.dravenix.weibo.util;

import android.view.KeyEvent;
import android.view.View;

/**
* 显示大图，对话框Key监听器
*/
final class DialogKeyListener implements View.OnKeyListener {
	private ImagePreviewListener owner;

	DialogKeyListener(ImagePreviewListener listener) {
		owner = listener;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK: {
					owner.dialog.dismiss();
					owner.imageView = null;
					owner.dialogView = null;
					owner.progressBar = null;
					owner.handler = null;
					return true;
				}
			}
		}
		return false;
	}
}
