/*
 * Click handler that closes the in-app web browser activity by calling finish on it.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;
import android.view.View.OnClickListener;

final class WebBrowserCloseListener implements OnClickListener {
	private MtimeWebBrowser browser;

	WebBrowserCloseListener(MtimeWebBrowser browser) {
		this.browser = browser;
	}

	@Override
	public void onClick(View v) {
		browser.finish();
	}
}
