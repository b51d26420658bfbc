package com.dravenix.weibo.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dravenix.weibo.AppHost;
import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.weibo.WeiboDetailActivity;
import com.dravenix.weibo.activity.weibo.WeiboSendActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job P17: the web browser (MtimeWebBrowser). */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
	@Before
	public void setUp() throws Exception {
		AppHost.startServer();
	}

	@After
	public void tearDown() {
		AppHost.stopServer();
	}

	private static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backWalksTheHistoryThenCloses() throws Exception {
		Activity about = RecommendAboutTest.openSecondMenu(SettingsTest.openCenter("wang@example.com", "wang123"), 1);
		about.findViewById(R.id.webButton).performClick();
		MtimeWebBrowser browser = (MtimeWebBrowser) AppHost.next();
		WebView web = browser.findViewById(R.id.wl_web_view);
		assertEquals("http://m.filmsite.example", shadowOf(web).getLastLoadedUrl());
		// Robolectric's WebView loads nothing: the history entries stand for the pages loaded
		shadowOf(web).pushEntryToHistory("http://m.filmsite.example");
		// a link tapped in the page stays in the browser
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.filmsite.example/news/"));
		assertEquals("http://m.filmsite.example/news/", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory("http://m.filmsite.example/news/");

		back(browser);
		assertEquals("http://m.filmsite.example", web.getUrl());
		assertFalse(browser.isFinishing());
		back(browser);
		assertTrue(browser.isFinishing());
	}

	@Test
	public void linkInAWeiboOpensTheBrowser() throws Exception {
		TabActivity menu = AppHost.loginToMenu("wang@example.com", "wang123");
		((RadioButton) menu.findViewById(R.id.radio_button4)).setChecked(true);
		Activity about = RecommendAboutTest.openSecondMenu(AppHost.currentTab(menu), 1);
		about.findViewById(R.id.shareButton).performClick();
		WeiboSendActivity send = (WeiboSendActivity) AppHost.next();
		send.findViewById(R.id.gc_header_title_bar_feed_sendbbs).performClick();
		AppHost.settle();
		// the shared weibo, first in the timeline
		((RadioButton) menu.findViewById(R.id.radio_button0)).setChecked(true);
		Activity home = AppHost.currentTab(menu);
		shadowOf((ListView) home.findViewById(R.id.weibolist_listview)).performItemClick(1);
		Activity detail = AppHost.next();
		assertTrue(detail instanceof WeiboDetailActivity);
		TextView content = detail.findViewById(R.id.item_content);
		URLSpan[] links = ((Spanned) content.getText()).getSpans(0, content.getText().length(), URLSpan.class);
		assertEquals("mtime://weibo_web_info/?uid=http://m.filmsite.example/download/Movie/android", links[links.length - 1].getURL());
		links[links.length - 1].onClick(content);
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo;
		Activity browser = AppHost.launch(view.setClassName(target.packageName, target.name));
		assertTrue(browser instanceof MtimeWebBrowser);
		assertEquals("http://m.filmsite.example/download/Movie/android", RecommendAboutTest.loadedUrl(browser));
	}
}
