/*
 * Base for top-level screens. Like BaseSuperActivity, it runs onFailure after view lookup on each
 * start, and it also turns the back key into an exit confirmation dialog.
 */
package com.dravenix.weibo.activity;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.dravenix.weibo.R;

public abstract class MenuSuperActivity extends MtimeActivity {

	protected void onStart() {
		super.onStart();
		onFailure();
	}

	/****
	 * 监听返回键，在该页触发返回时弹出退出dialog提示用户
	 *****/
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press event is handled here, and returning true consumes it so the
		// activity is not closed. Held-key repeats fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.app_title));
			builder.setPositiveButton(getString(R.string.exit_later),
					new LogoutClickListener(this))
					.setNegativeButton(getString(R.string.exit_now), null)
					.create().show();
			return true;

		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
