/*
 * Chrome client that waits for page progress to reach 100, then hides and empties the loading
 * flipper if it is being shown and reveals the web view.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressClient extends WebChromeClient {
	private MtimeWebBrowser browser;

	WebProgressClient(MtimeWebBrowser browser) {
		this.browser = browser;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		if (progress == 100) {
			if (browser.showLoadingView) {
				browser.loadingFlipper.setVisibility(View.GONE);
				browser.loadingFlipper.removeAllViews();
			}
			browser.webView.setVisibility(View.VISIBLE);
		}
	}
}
