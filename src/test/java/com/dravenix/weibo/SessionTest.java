/*
 * Drives the app's main jobs through the AppHost helpers, each test against a fresh server from
 * WithServer. newStart mimics a restart: it clears the static session fields but keeps the files
 * and database, so a saved login decides whether WelcomeActivity opens login or the menu. The
 * expected notices, counts and nickname come from the server's seed data. Notices are read by
 * notification id: 20 for mentions, 30 for replies, 40 for private messages and 50 for fans.
 */
package com.dravenix.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dravenix.weibo.activity.LoginActivity;
import com.dravenix.weibo.activity.MenuActivity;
import com.dravenix.weibo.activity.WelcomeActivity;
import com.dravenix.weibo.activity.center.CenterActivity;
import com.dravenix.weibo.activity.center.MtimeWebBrowser;
import com.dravenix.weibo.activity.center.RecommendClubber;
import com.dravenix.weibo.activity.message.MessageActivity;
import com.dravenix.weibo.activity.search.SearchActivity;
import com.dravenix.weibo.activity.square.SquareActivity;
import com.dravenix.weibo.activity.weibo.WeiboActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.ImageDownloader;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboCacheDb;
import com.dravenix.weibo.util.WeiboConfig;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** Jobs S1-S8: start, log in, register, main tabs, exit, polling, network state, account management. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends AppHost.WithServer {
	/** A new start of the app on this device: the process statics are gone, the files stay. */
	static Activity newStart() throws Exception {
		// These statics hold the session in memory; the saved cookie and login files are left in
		// place.
		WeiboConfig.cachedUsers = null;
		WeiboConfig.lastUserId = null;
		WeiboConfig.currentNickname = null;
		AppHost.launch(WelcomeActivity.class);
		// Returns whatever WelcomeActivity opens next, login or menu.
		return AppHost.next();
	}

	/** S1, S2, S4: clean start → login; new name → RecommendClubber → menu; tabs; a new start skips login. */
	@Test
	public void startLoginTabsAndSavedLogin() throws Exception {
		assertTrue(newStart() instanceof LoginActivity);
		Activity screen = AppHost.login("wang@example.com", "wang123");
		assertTrue(screen instanceof RecommendClubber);
		// the saved login holds the name, never the password
		byte[] saved = Files.readAllBytes(Paths.get(FileCache.filesDir + "cookies/" + FileCache.md5Hex("userInfo")));
		// ISO-8859-1 maps each byte to one character, so a substring search works on the file's
		// raw bytes.
		assertTrue(new String(saved, "ISO-8859-1").contains("wang@example.com"));
		assertFalse(new String(saved, "ISO-8859-1").contains("wang123"));
		screen.findViewById(R.id.header_back).performClick();
		AppHost.settle();
		TabActivity menu = (TabActivity) AppHost.next();
		// Button i pairs with tab i; radio_button0 is checked last and opens WeiboActivity.
		int[] buttons = { R.id.radio_button1, R.id.radio_button2, R.id.radio_button3, R.id.radio_button4, R.id.radio_button0 };
		Class<?>[] tabs = { MessageActivity.class, SquareActivity.class, SearchActivity.class, CenterActivity.class, WeiboActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			assertEquals(tabs[i], AppHost.currentTab(menu).getClass());
		}
		// The restarted app reaches the menu, and the restored cookie alone is enough for the
		// profile request.
		assertTrue(newStart() instanceof MenuActivity);
		assertEquals("影迷小王", WeiboApiImpl.getInstance().getPersonCenter().getNickName());
	}

	/** S2 rules: blank fields are refused inline, a wrong password gets the server's error, a known name goes straight to the menu. */
	@Test
	public void loginRefusalsAndKnownName() throws Exception {
		Activity login = AppHost.launch(LoginActivity.class);
		EditText name = (EditText) login.findViewById(R.id.usernameInput);
		EditText password = (EditText) login.findViewById(R.id.passwordInput);
		// Fields are checked in order: the password error only appears once a name is filled in.
		login.findViewById(R.id.loginBtn).performClick();
		assertEquals("请输入用户名", String.valueOf(name.getError()));
		name.setText("wang@example.com");
		login.findViewById(R.id.loginBtn).performClick();
		assertEquals("请输入密码", String.valueOf(password.getError()));
		password.setText("wrong");
		login.findViewById(R.id.loginBtn).performClick();
		AppHost.settle();
		assertEquals("密码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
		// A refused login opens no screen and leaves no saved login for the next start.
		assertNull(AppHost.next());
		assertTrue(newStart() instanceof LoginActivity);

		assertTrue(AppHost.login("wang@example.com", "wang123") instanceof RecommendClubber);
		login = AppHost.launch(LoginActivity.class);
		login.findViewById(R.id.usernameInput).performClick();
		ListAdapter names = ((AutoCompleteTextView) login.findViewById(R.id.usernameInput)).getAdapter();
		// The successful login put the name first in the field's suggestions.
		assertEquals("wang@example.com", names.getItem(0));
		// A name already logged in on this device skips RecommendClubber.
		assertTrue(AppHost.login("wang@example.com", "wang123") instanceof MenuActivity);
	}

	/** S3: the register button opens the register page in the app's browser. */
	@Test
	public void registerOpensTheRegisterPage() throws Exception {
		Activity login = AppHost.launch(LoginActivity.class);
		login.findViewById(R.id.registerBtn).performClick();
		Activity browser = AppHost.next();
		assertTrue(browser instanceof MtimeWebBrowser);
		assertEquals("http://m.movieportal.example/member/register/", browser.getIntent().getStringExtra("url"));
	}

	/** S5: Back on a tab asks, 退出 finishes every screen. */
	@Test
	public void backOnATabExits() throws Exception {
		TabActivity menu = AppHost.loginToMenu("wang@example.com", "wang123");
		Activity tab = AppHost.currentTab(menu);
		AppHost.back(tab);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.settle();
		assertTrue(menu.isFinishing());
		assertTrue(tab.isFinishing());
		// Exiting empties the app's own activity stack.
		assertTrue(UiUtils.activityStack.isEmpty());
	}

	/** S6: the poll posts a notification per kind with a count; tapping one opens the menu on its tab. */
	@Test
	public void pollPostsNoticesThatOpenTheirTab() throws Exception {
		TabActivity menu = AppHost.loginToMenu("wang@example.com", "wang123");
		AppHost.currentTab(menu);
		// Up to 10 seconds for the poll, since it runs on app threads after the tab starts.
		ShadowNotificationManager nm = AppHost.awaitNotices(10000);
		assertEquals("3条新@我的，点击或刷新查看", nm.getNotification(20).tickerText.toString());
		assertEquals("4条新回复我的，点击或刷新查看", nm.getNotification(30).tickerText.toString());
		assertEquals("新增粉丝数2，点击或刷新查看", nm.getNotification(50).tickerText.toString());
		Notification message = nm.getNotification(40);
		assertEquals("3条新私信，点击或刷新查看", message.tickerText.toString());
		// The intent saved in the notice's PendingIntent is what a tap would start.
		Intent tap = shadowOf(message.contentIntent).getSavedIntent();
		TabActivity opened = (TabActivity) AppHost.launch(tap);
		assertTrue(AppHost.currentTab(opened) instanceof MessageActivity);
		// Launching from the notice sets this flag.
		assertTrue(WeiboConfig.skipNextPoll);
	}

	/**
	 * S6 rules: a kind switched off in the user's settings posts nothing and keeps its count; a tapped
	 * notice skips the next poll; a running menu takes the tab of a notice delivered to it.
	 */
	@Test
	public void pollRules() throws Exception {
		// the notice kinds saved on this device earlier (SetActivity's 新消息提醒 writes this row)
		WeiboConfig.lastUserId = "wang@example.com";
		WeiboCacheDb db = WeiboCacheDb.getInstance(RuntimeEnvironment.getApplication());
		db.open();
		// The second flag is false here; the reply notice (id 30) is not posted, while replyCount
		// still holds 4.
		db.insertSetting("true,false,true,true", 2);
		db.close();
		TabActivity menu = AppHost.loginToMenu("wang@example.com", "wang123");
		AppHost.currentTab(menu);
		ShadowNotificationManager nm = AppHost.awaitNotices(10000);
		assertNull(nm.getNotification(30));
		assertEquals(4, WeiboConfig.replyCount);
		Intent tap = shadowOf(nm.getNotification(50).contentIntent).getSavedIntent();

		ActivityController<MenuActivity> running = Robolectric.buildActivity(MenuActivity.class).setup();
		// Delivers the fans notice to a menu that is already running; it switches to the centre
		// tab.
		running.newIntent(tap);
		assertTrue(AppHost.currentTab(running.get()) instanceof CenterActivity);
		// Clearing all notices means the waits below only see new ones.
		RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).cancelAll();
		running.get().findViewById(R.id.radio_button0).performClick();
		AppHost.currentTab(running.get());
		// No notice appears within 1.5 s after the tapped notice and skipNextPoll is false again;
		// starting the tab once more brings the mention notice back.
		assertEquals(0, AppHost.awaitNotices(1500).size());
		assertFalse(WeiboConfig.skipNextPoll);
		AppHost.currentTab(running.get());
		assertNotNull(AppHost.awaitNotices(10000).getNotification(20));
	}

	/** S7: the manifest's receiver sets the offline flag; offline, a login toasts instead of requesting. */
	@Test
	public void offlineScreensToast() throws Exception {
		Activity login = AppHost.launch(LoginActivity.class);
		AppHost.setNetwork(false);
		// The broadcast from setNetwork reaches the manifest's receiver, which sets this flag.
		assertTrue(ImageDownloader.noNetwork);
		((EditText) login.findViewById(R.id.usernameInput)).setText("wang@example.com");
		((EditText) login.findViewById(R.id.passwordInput)).setText("wang123");
		login.findViewById(R.id.loginBtn).performClick();
		AppHost.settle();
		assertEquals("当前网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertNull(AppHost.next());

		AppHost.setNetwork(true);
		login.findViewById(R.id.loginBtn).performClick();
		AppHost.settle();
		// The same fields now log in, reaching RecommendClubber through the server.
		assertTrue(AppHost.next() instanceof RecommendClubber);
	}

	/** S8: the personal centre's 账号管理 shows the login name; logging out returns to login and forgets the saved login. */
	@Test
	public void accountManageLogsOut() throws Exception {
		TabActivity menu = AppHost.loginToMenu("wang@example.com", "wang123");
		menu.findViewById(R.id.radio_button4).performClick();
		// radio_button4 is the centre tab; row 0 of its menu opens account management.
		Activity account = AppHost.openRow(AppHost.currentTab(menu), R.id.center_menulist, 0);
		assertEquals("wang@example.com", ((TextView) account.findViewById(R.id.useridTxt)).getText().toString());
		account.findViewById(R.id.webButton).performClick();
		assertTrue(AppHost.next() instanceof LoginActivity);
		assertTrue(menu.isFinishing());
		// After logging out, a restart finds no saved login.
		assertTrue(newStart() instanceof LoginActivity);
	}
}
