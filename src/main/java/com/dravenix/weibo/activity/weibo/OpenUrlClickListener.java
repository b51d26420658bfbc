package com.dravenix.weibo.activity.weibo;

import android.view.View;

import com.dravenix.weibo.util.UiUtils;

/**
 * On click, passes the stored text to UiUtils.openWebPage.
 */
final class OpenUrlClickListener implements View.OnClickListener {
    private WeiboDetailActivity activity;
    private final String text;
	
	OpenUrlClickListener(final WeiboDetailActivity activity, final String text) {
        this.activity = activity;
        this.text = text;
	}
	
	public final void onClick(final View view) {
		UiUtils.openWebPage(activity, text);
	}
}
