/*
 * Keeps navigation in the browser screen's WebView and switches MtimeWebBrowser to its empty view
 * when a load error is reported.
 */
package com.dravenix.weibo.activity.center;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link inside the browser's WebView and shows the empty view when a page fails.
 */
final class WebViewClientImpl extends WebViewClient {
	private MtimeWebBrowser browser;

	WebViewClientImpl(MtimeWebBrowser browser) {
		this.browser = browser;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading in the same view and returning true keeps the link inside this WebView instead
		// of handing it to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Every error code is treated alike. errorCode, description and failingUrl are not
		// examined.
		browser.showEmptyView();
	}
}
