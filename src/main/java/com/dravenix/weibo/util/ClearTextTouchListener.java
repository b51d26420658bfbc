/*
 * Touch listener that empties an AutoCompleteTextView when a touch is released within 50 pixels of
 * the view's right edge.
 */
package com.dravenix.weibo.util;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

/**
* 搜索框触摸监听器
*/
final class ClearTextTouchListener implements View.OnTouchListener {
	private final AutoCompleteTextView input;

	ClearTextTouchListener(AutoCompleteTextView autoCompleteTextView) {
		input = autoCompleteTextView;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		final int eventX = (int) event.getX();
		// For example, with a width of 400, a release at x 351 or more clears the text. Returning
		// false lets the view still handle the touch.
		if (event.getAction() == MotionEvent.ACTION_UP && eventX > v.getWidth() - 50) {
			if (!TextUtils.isEmpty(input.getText()))
				input.setText("");
		}
		return false;
	}
}
