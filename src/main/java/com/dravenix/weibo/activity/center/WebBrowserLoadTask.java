/*
 * Fetches an authorization URL for the browser's authorizeType in the background, then either
 * opens it in the browser or shows the empty view if the URL is blank.
 */
package com.dravenix.weibo.activity.center;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.EmoticonUtil;

import org.json.JSONException;

final class WebBrowserLoadTask extends RetryingTask {
	private MtimeWebBrowser browser;
	private String url;

	WebBrowserLoadTask(MtimeWebBrowser browser, MtimeActivity activity) {
		super(activity);
		this.browser = browser;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess() {
		// A blank URL counts as no result rather than an error.
		if (EmoticonUtil.isNotBlank(url)) {
			MtimeWebBrowser.openUrl(browser, url);
		} else {
			browser.showEmptyView();
		}
	}

	@Override
	public void doInBackground() throws JSONException {
		url = WeiboApiImpl.getInstance().getAuthorizeUrl(browser.authorizeType);
	}
}
