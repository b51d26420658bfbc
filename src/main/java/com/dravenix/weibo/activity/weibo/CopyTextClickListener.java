/*
 * Opens the URL given at construction through UiUtils.openWebPage, with the detail activity as
 * context.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.View;

import com.dravenix.weibo.util.UiUtils;

/**
 * On click, passes the stored URL to UiUtils.openWebPage.
 */
final class CopyTextClickListener implements View.OnClickListener {
    private WeiboDetailActivity activity;
    private final String url;
	
	CopyTextClickListener(final WeiboDetailActivity activity, final String url) {
        this.activity = activity;
        // No check is made on the URL here; it reaches openWebPage exactly as given.
        this.url = url;
	}
	
	public final void onClick(final View view) {
		UiUtils.openWebPage(activity, url);
	}
}
