/*
 * Shows a web page inside the app. onFinish reads the "type" extra: 1001 sets an authorization
 * title, turns off the loading panel and starts a WebBrowserLoadTask; 1011 sets its own title and
 * then loads like the default case; any other value loads a URL taken from the intent data or the
 * "url" extra, and closes with a toast when that URL is blank. The static openUrl lets helper
 * classes in the package reach the private loadPage. onFailure shows the loading panel when it is
 * enabled and installs a WebProgressClient, and the back key steps back through the page history
 * first.
 */
package com.dravenix.weibo.activity.center;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.UiUtils;

public class MtimeWebBrowser extends BaseSuperActivity {

	WebView webView;
	private int type;
	int authorizeType;
	/**
	 * Left true except for type 1001, where onFailure then skips the loading panel.
	 */
	boolean showLoadingView = true;

	static void openUrl(MtimeWebBrowser browser, String url) {
		browser.loadPage(url);
	}

	/**
	 * Loads the URL and configures the WebView with JavaScript, zoom controls, a hidden horizontal
	 * scrollbar and a 70 percent initial scale.
	 */
	private void loadPage(String url) {
		webView.loadUrl(url);
		webView.getSettings().setJavaScriptEnabled(true);// 可用JS
		webView.requestFocus();
		webView.setWebViewClient(new WebViewClientImpl(this));
		webView.getSettings().setSupportZoom(true); 
		// LOAD_CACHE_ELSE_NETWORK serves cached resources even when they have expired, and uses
		// the network only when nothing is cached.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setInitialScale(70);
		webView.setHorizontalScrollbarOverlay(true);
	}

	@Override
	public final void onFinish() {
		webView = (WebView) findViewById(R.id.wl_web_view);

		TextView categoryTextView = (TextView) findViewById(R.id.category_title);
		((Button) findViewById(R.id.btn_back))
				.setOnClickListener(new WebBrowserCloseListener(this));

		Intent intent = getIntent();
		// A missing extra gives 0, which takes the default branch.
		type = intent.getIntExtra("type", 0);
		switch (type) {
		case 1001: {
			showLoadingView = false;
			// Defaults to 100 when the caller sends no "authorizeType".
			authorizeType = intent.getIntExtra("authorizeType", 100);
			String source = intent.getStringExtra("title");
			// A missing "title" extra shows up as the text "null" before the suffix.
			categoryTextView.setText(source + "授权");

			new WebBrowserLoadTask(this, this).start();
			break;
		}
		case 1011:
			categoryTextView.setText("\u6ce8\u518c");
			// 设置标题后按普通页面加载
		default: {
			Uri uri = intent.getData();
			String url;
			// Intent data takes priority; the "url" extra is read only when there is no data Uri.
			if (uri == null) {
				url = intent.getStringExtra("url");
				if (EmoticonUtil.isBlank(url)) {
					UiUtils.showToast(getApplicationContext(),
							"\u5f88\u62b1\u6b49\uff0c\u4f60\u8981\u8bbf\u95ee\u7684\u9875\u9762\u4e0d\u5b58\u5728");
					// Returns right after finish, so a blank URL is never loaded.
					finish();
					return;
				}
			} else {
				// The URL is extracted from the Uri with EmoticonUtil.getUserIdFromUri using the
				// false flag.
				url = EmoticonUtil.getUserIdFromUri(uri, false);
			}
			loadPage(url);
			break;
		}
		}
	}

	@Override
	public final void onFailure() {
		if (showLoadingView) {
			loadingFlipper.removeAllViews();
			loadingFlipper.addView(
					getLayoutInflater().inflate(R.layout.loading_layout, null));
			loadingFlipper.setVisibility(View.VISIBLE);
		}

		// Installs a WebProgressClient on the WebView; for type 1001 this happens without the
		// loading panel.
		webView.setWebChromeClient(new WebProgressClient(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_layout);
		onFinish();
		registerActivity(this);
	}

	@Override
	protected void onDestroy() {

		unregisterActivity(this);
		// The WebView is destroyed when the screen closes so it releases its resources.
		if (webView != null) {
			webView.destroy();
		}

		super.onDestroy();
	}

	/**
	 * 捕捉返回按键方法，在webView控件内通过返回按钮实现返回功能，而不退出当前Activity
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果按了返回键并且网页可以后退，则在webView内后退
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回webView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The UiUtils page pause and resume hooks are called in pairs from onPause and onResume.
		UiUtils.onPagePause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UiUtils.onPageResume(this);
	}
}
