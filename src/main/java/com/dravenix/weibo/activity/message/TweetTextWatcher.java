/*
 * Shows a remaining-length hint for the private message editor. onTextChanged stores the latest
 * text in owner.draft, and afterTextChanged measures that text with
 * EmoticonUtil.countChineseLength and updates the hint.
 */
package com.dravenix.weibo.activity.message;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dravenix.weibo.util.EmoticonUtil;

final class TweetTextWatcher implements TextWatcher {
	private WritePrivateActivity owner;

	TweetTextWatcher(WritePrivateActivity activity) {
		owner = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {

		// charCount first holds the measured length and is then reused for the remaining
		// count.
		owner.charCount = EmoticonUtil.countChineseLength(owner.draft
				.toString());

		// Worked example: a length of 120 shows 180 in white, and 310 shows -10 in red. Below 100,
		// the hint and limit views are hidden.
		if (owner.charCount >= 100) {
			owner.hintText.setVisibility(View.VISIBLE);
			owner.limitText.setVisibility(View.VISIBLE);
			owner.charCount = 300 - owner.charCount;
			if (owner.charCount <= 0)
				owner.hintText.setTextColor(Color.RED);
			else
				owner.hintText.setTextColor(Color.WHITE);
		} else {
			owner.hintText.setVisibility(View.GONE);
			owner.limitText.setVisibility(View.GONE);
		}

		// Below 100, this writes the measured length, not the remaining count, into the hidden
		// hint.
		owner.hintText.setText(new StringBuilder().append(owner.charCount)
				.toString());
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence,
			int start, int before, int count) {

	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int start,
			int before, int count) {
		// afterTextChanged reads draft, and Android calls onTextChanged before afterTextChanged
		// for the same edit.
		owner.draft = charSequence;
	}
}
