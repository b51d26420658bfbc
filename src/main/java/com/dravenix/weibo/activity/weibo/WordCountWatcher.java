/*
 * Keeps WeiboSendActivity's remaining-character counter in step with the post text. onTextChanged
 * stores the text in inputText. afterTextChanged counts it with countChineseLength, takes the
 * count from 210 into remainingChars and shows that in limitText, in red when negative and blue
 * otherwise.
 */
package com.dravenix.weibo.activity.weibo;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.dravenix.weibo.util.EmoticonUtil;

final class WordCountWatcher implements TextWatcher {
    private WeiboSendActivity activity;

    WordCountWatcher(WeiboSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable text) {
        // onTextChanged runs before afterTextChanged and stores inputText, so the count covers
        // the latest text.
        activity.remainingChars = EmoticonUtil
                .countChineseLength(activity.inputText.toString());
        // Example: 198 counted characters leave 12, shown in blue; 213 leave -3, shown in red.
        activity.remainingChars = 210
                - activity.remainingChars;
        if (activity.remainingChars < 0) {
            activity.limitText.setTextColor(Color.argb(255, 255, 0, 0));
        } else {
            activity.limitText.setTextColor(Color.argb(255, 20, 197, 255));
        }
        // Appending "" turns the int into text, so -3 shows as "-3".
        activity.limitText.setText(activity.remainingChars + "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stored here because afterTextChanged reads inputText, not its own Editable argument.
        activity.inputText = s;
    }
}
