/*
 * Shows a warning toast after any edit that leaves the nickname above 20 by countGbkBytes. It does
 * not block or trim the text, so the toast appears again on every edit while the text stays above
 * the limit.
 */
package com.dravenix.weibo.activity.center;

import android.text.Editable;
import android.text.TextWatcher;

import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.UiUtils;

final class NicknameTextWatcher implements TextWatcher {
	private CharSequence text;

	NicknameTextWatcher(UserInfoEditDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// Strictly greater than: a count of 20 passes silently, and 21 triggers the toast.
		if (EmoticonUtil
				.countGbkBytes(text.toString()) > 20) {
			UiUtils.showToast(activity.context, "请不要超过20个字符");
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence sequence, int start,
			int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
		text = sequence;
	}
	
	private UserInfoEditDetailActivity activity;
}
