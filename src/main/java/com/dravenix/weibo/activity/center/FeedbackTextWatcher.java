/*
 * Keeps the feedback screen's remaining-length counter up to date. onTextChanged stores the latest
 * sequence, and afterTextChanged measures it with countChineseLength against a 500 limit. The
 * counter turns red at zero or below and blue above zero.
 */
package com.dravenix.weibo.activity.center;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.dravenix.weibo.util.EmoticonUtil;

final class FeedbackTextWatcher implements TextWatcher {

	FeedbackTextWatcher(AboutFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {

		int totalLength = 500;
		int charLength = EmoticonUtil.countChineseLength(text
				.toString());
		// For example, a measured length of 120 gives 380 in blue, and a length of 510 gives -10
		// in red.
		int len = totalLength - charLength;
		if (len <= 0) {
			activity.hintView.setTextColor(Color.argb(255, 255, 0, 0));
		} else {
			activity.hintView.setTextColor(Color.argb(255, 20, 197, 255));
		}
		activity.hintView.setText(String.valueOf(len));
	}

	@Override
	public final void beforeTextChanged(CharSequence sequence, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
		// afterTextChanged reads this stored sequence instead of its own Editable argument, so it
		// depends on this callback having run first.
		text = sequence;
	}
	
	private AboutFeedbackActivity activity;
	private CharSequence text;
}
