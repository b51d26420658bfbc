/*
 * Text watcher for an AutoCompleteTextView that shows the given clear icon as the right compound
 * drawable while the text is not blank, and removes it otherwise.
 */
package com.dravenix.weibo.util;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;

/**
* 搜索框文本监听器
*/
final class ClearIconWatcher implements TextWatcher {
	private final AutoCompleteTextView input;
	private final Drawable clearIcon;

	ClearIconWatcher(AutoCompleteTextView autoCompleteTextView, Drawable drawable) {
		input = autoCompleteTextView;
		clearIcon = drawable;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Blankness is judged by EmoticonUtil.isNotBlank. Passing null for the other three sides
		// also clears any left, top or bottom drawable.
		if (EmoticonUtil.isNotBlank(s.toString())) {
			input.setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
		} else {
			input.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
