/*
 * Recomputes the introduction's remaining count on every edit and writes it into the activity's
 * shared remainingCount and countView. The text is measured with countGbkBytes against a 200
 * limit; the counter is red at zero or below and blue above.
 */
package com.dravenix.weibo.activity.center;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.dravenix.weibo.util.EmoticonUtil;

final class IntroTextWatcher implements TextWatcher {
	private CharSequence text;

	IntroTextWatcher(UserInfoEditDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {

		activity.remainingCount = EmoticonUtil.countGbkBytes(text
				.toString());
		// For example, 150 measured bytes leave 50 in blue, and 230 leave -30 in red.
		activity.remainingCount = 200 - activity.remainingCount;
		if (activity.remainingCount <= 0) {
			activity.countView.setTextColor(Color.argb(255, 255, 0, 0));
		} else {
			activity.countView.setTextColor(Color.argb(255, 20, 197, 255));
		}

		activity.countView
				.setText(String.valueOf(activity.remainingCount));

	}

	@Override
	public final void beforeTextChanged(CharSequence sequence, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
		text = sequence;
	}
	
	private UserInfoEditDetailActivity activity;
}
