/*
 * Tests the sync-accounts screen reached from settings, where each row carries a toggle. Turning a
 * toggle on opens an authorization page; turning one off unbinds the account on the server. The
 * toggle helper uses SettingsTest.row so the row views exist before they are read.
 */
package com.dravenix.weibo.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.dravenix.weibo.AppHost;
import com.dravenix.weibo.R;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.ActionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job P11: sync settings (CenterSetSynchronizedActivity), reached from the settings. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest extends AppHost.WithServer {
	private static ToggleButton toggle(ListView list, int row) {
		return (ToggleButton) SettingsTest.row(list, row).findViewById(R.id.togglebutton);
	}

	@Test
	public void switchOnOpensAuthorizationAndOffUnbinds() throws Exception {
		SetActivity set = SettingsTest.openSettings("wang@example.com", "wang123");
		set.findViewById(R.id.sync).performClick();
		Activity sync = AppHost.next();
		assertTrue(AppHost.visibleText(sync).contains("新浪微博\nON\n腾讯微博\nON\n人人网\nOFF\n开心网\nOFF"));
		ListView list = sync.findViewById(R.id.sync_set_list);

		// Row 2 starts OFF. Switching it on does not check the toggle; it opens MtimeWebBrowser on
		// an OAuth URL, with that network's authorization title.
		toggle(list, 2).performClick();
		assertFalse(toggle(list, 2).isChecked());
		Activity browser = AppHost.next();
		assertTrue(browser instanceof MtimeWebBrowser);
		assertTrue(AppHost.visibleText(browser).contains("人人网授权"));
		String url = shadowOf((WebView) browser.findViewById(R.id.wl_web_view)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://api.m.filmsite.example/oauth/3/?s="));

		ToggleButton sinaToggle = toggle(list, 0);
		// Row 0 starts ON, so this click goes to the server and toasts 关闭成功. Afterwards the first
		// entry of the API's account list, named by its message, has isSuccess false.
		sinaToggle.performClick();
		AppHost.settle();
		assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
		assertFalse(sinaToggle.isChecked());
		ActionResult sina = (ActionResult) WeiboApiImpl.getInstance().listOtherAccounts().get(0);
		assertEquals("新浪微博", sina.getMessage());
		assertFalse(sina.isSuccess());
	}
}
