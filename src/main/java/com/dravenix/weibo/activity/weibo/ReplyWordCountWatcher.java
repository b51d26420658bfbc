/*
 * Keeps WeiboReplyActivity's remaining-character counter in step with the reply text.
 * onTextChanged stores the text in activity.content. afterTextChanged counts it with
 * countChineseLength, subtracts the count from 210 and shows the result in countView, in red when
 * negative and blue otherwise.
 */
package com.dravenix.weibo.activity.weibo;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.dravenix.weibo.util.EmoticonUtil;

final class ReplyWordCountWatcher implements TextWatcher {
    private WeiboReplyActivity activity;

    ReplyWordCountWatcher(WeiboReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Counts content rather than the Editable argument, relying on onTextChanged having stored
        // it first.
        activity.remaining = EmoticonUtil.countChineseLength(activity.content
                .toString());
        // Example: a count of 215 gives -5, shown in red; a count of 200 gives 10, shown in blue.
        activity.remaining = 210 - activity.remaining;
        if (activity.remaining < 0) {
            activity.countView.setTextColor(Color.argb(255, 255, 0, 0));
        } else {
            activity.countView.setTextColor(Color.argb(255, 20, 197, 255));
        }
        activity.countView.setText(String.valueOf(activity.remaining));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // afterTextChanged reads this field, so it has to be set here first.
        activity.content = s;
    }
}
