/*
 * Drives the in-app browser from the About screen. It checks the start page and that a tapped link
 * loads in the same WebView. It also checks that the back key first steps back through the WebView
 * history and closes the browser only once no earlier page is left.
 */
package com.dravenix.weibo.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.dravenix.weibo.AppHost;
import com.dravenix.weibo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job P17: the web browser (MtimeWebBrowser). */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest extends AppHost.WithServer {
	@Test
	public void backWalksTheHistoryThenCloses() throws Exception {
		// Opens the centre tab, then row 1 of its second menu list: the About screen, which
		// carries the web button.
		Activity about = AppHost.openRow(AppHost.openTab("wang@example.com", "wang123", R.id.radio_button4), R.id.menu_listView_second, 1);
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

		// With two history entries, the first back returns to the start page. The second back,
		// made from the first entry, finishes the activity.
		AppHost.back(browser);
		assertEquals("http://m.filmsite.example", web.getUrl());
		assertFalse(browser.isFinishing());
		AppHost.back(browser);
		assertTrue(browser.isFinishing());
	}
}
