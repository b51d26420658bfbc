/*
 * Static helpers the tests use to drive the app the way a user and the system would. One shared
 * server field holds the replacement server; startServer sets it up along with the proxy
 * properties, Wi-Fi and a temporary card, and WithServer does this around every test. Helpers that
 * make the app work (launch, login, back, press, setNetwork) end with settle. settle steps the
 * main looper and waits for the app's own threads, so asserts see finished work. Activities the
 * app asks for are only recorded by Robolectric, so next and currentTab consume those records and
 * launch them.
 */
package com.dravenix.weibo;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravenix.weibo.activity.LoginActivity;
import com.dravenix.weibo.activity.center.RecommendClubber;

import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.server.WeiboServer;
import com.dravenix.weibo.util.FileCache;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for the app under Robolectric: the replacement server the app's fixed URLs reach
 * through the JVM proxy settings, starting the activities the app asks for, and running the UI loop
 * until the app's worker threads are done.
 */
public final class AppHost {
	/**
	 * At most one server runs at a time; stopServer sets this back to null.
	 */
	private static WeiboServer server;

	private AppHost() {
	}

	/**
	 * Starts the replacement server with fresh state (stopping a running one), points the app's HTTP
	 * at it and puts the device on Wi-Fi.
	 */
	public static void startServer() throws Exception {
		// A second start first stops the running server, so every start begins from fresh server
		// state.
		stopServer();
		server = WeiboServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		// The standard JVM proxy properties send plain http requests for any host to the local
		// server; the port is read back from the server, not fixed.
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected active network lets the app's connectivity checks pass from the start.
		shadowOf(cm).setActiveNetworkInfo(wifi());
		// A phone's mounted card with its DCIM folder, fresh per test (else the app's cache and photo
		// paths fall back to the host's /mnt/sdcard).
		File card = Files.createTempDirectory("sdcard").toFile();
		new File(card, "dcim").mkdir();
		ShadowEnvironment.setExternalStorageDirectory(card.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The app sets this when its first screen starts; tests may talk to the server before that.
		FileCache.filesDir = RuntimeEnvironment.getApplication().getFilesDir() + "/";
	}

	/** The base of a test class whose every test runs against a fresh replacement server, stopped after it. */
	public abstract static class WithServer {
		@Before
		public void startServerFirst() throws Exception {
			startServer();
		}

		@After
		public void stopServerAfter() {
			stopServer();
		}
	}

	/** A change to the seed data, for a test that needs more than stubs/server/seed.json holds. */
	public interface SeedChange {
		void apply(JSONObject seed) throws Exception;
	}

	/** startServer() from the seed file plus what the change adds to it. */
	public static void startServer(SeedChange change) throws Exception {
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), UTF_8));
		change.apply(seed);
		File file = File.createTempFile("seed", ".json");
		Files.write(file.toPath(), seed.toString().getBytes(UTF_8));
		// The property is cleared in finally, so it only covers this one start, even when the
		// start throws.
		System.setProperty("weibo.seed", file.getPath());
		try {
			startServer();
		} finally {
			System.clearProperty("weibo.seed");
		}
	}

	public static void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/**
	 * Creates, starts, resumes and shows the activity the intent names (an implicit intent: the one
	 * the manifest's filters pick), as the system does.
	 */
	public static Activity launch(Intent intent) throws ClassNotFoundException {
		if (intent.getComponent() == null) {
			ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
			// Resolves the implicit intent through the manifest and makes it explicit, so the
			// class name can be loaded below.
			intent.setClassName(info.packageName, info.name);
		}
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() drives create, start, postCreate, resume and visible in order; settle then lets
		// threads started on the way finish.
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return activity;
	}

	public static Activity launch(Class<? extends Activity> cls) throws ClassNotFoundException {
		return launch(new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** The next activity the app asked to start, launched; null when it asked for none. */
	public static Activity next() throws ClassNotFoundException {
		// Each call removes the intent it returns, so repeated calls walk through the started
		// activities in order.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : launch(intent);
	}

	/**
	 * Logs in on LoginActivity as a user would (tap the name field, type, tap 登录) and returns
	 * the screen the app opens next, or the login screen itself when it opens none.
	 */
	public static Activity login(String username, String password) throws ClassNotFoundException {
		Activity login = launch(LoginActivity.class);
		login.findViewById(R.id.usernameInput).performClick();
		((EditText) login.findViewById(R.id.usernameInput)).setText(username);
		((EditText) login.findViewById(R.id.passwordInput)).setText(password);
		login.findViewById(R.id.loginBtn).performClick();
		// The login request runs off the main thread, so the next screen is only recorded after
		// settling.
		settle();
		Activity next = next();
		return next == null ? login : next;
	}

	/** Logs in and goes on to MenuActivity (past RecommendClubber's 返回 for a name new on this device). */
	public static TabActivity loginToMenu(String username, String password) throws ClassNotFoundException {
		Activity screen = login(username, password);
		if (screen instanceof RecommendClubber) {
			screen.findViewById(R.id.header_back).performClick();
			settle();
			screen = next();
		}
		// A refused login returns the login screen itself, which fails this cast.
		return (TabActivity) screen;
	}

	/**
	 * The activity of the current tab of a TabActivity, started as the system's LocalActivityManager
	 * would start it (Robolectric's TabHost only records the tab's intent).
	 */
	public static Activity currentTab(TabActivity tabs) throws ClassNotFoundException {
		// Every call launches a new activity instance from the tab's intent.
		return launch(shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
	}

	/** Logs in to the menu, taps its radio button and returns the activity of that tab. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T openTab(String username, String password, int button) throws ClassNotFoundException {
		TabActivity menu = loginToMenu(username, password);
		menu.findViewById(button).performClick();
		return (T) currentTab(menu);
	}

	/** Taps a row of the screen's list and returns the screen it opens. */
	public static Activity openRow(Activity screen, int listId, int position) throws ClassNotFoundException {
		shadowOf((ListView) screen.findViewById(listId)).performItemClick(position);
		return next();
	}

	/** Hands the result the callee set to the caller, as the system does when the callee finishes. */
	public static void returnResult(Activity caller, Activity callee) {
		returnResult(caller, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
	}

	/** Hands a result (a camera's, a gallery's) to the caller; returns the intent it had started for it. */
	public static Intent returnResult(Activity caller, int resultCode, Intent data) {
		Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
		// Delivers the result with the request code of the intent the caller started, which is
		// then reached through onActivityResult.
		shadowOf(caller).receiveResult(request, resultCode, data);
		settle();
		return request;
	}

	/** Presses Back on the screen. */
	public static void back(Activity activity) {
		// Both halves are sent because Activity acts on Back at the key-up that follows a tracked
		// key-down.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** Presses a button (DialogInterface.BUTTON_POSITIVE ...) of the latest alert dialog. */
	public static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		settle();
	}

	private static NetworkInfo wifi() {
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// Set by reflection so getTypeName() also reports WIFI.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		return wifi;
	}

	/** Puts the device on Wi-Fi or offline and tells the app, as the system's broadcast does. */
	public static void setNetwork(boolean online) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online ? wifi() : null);
		// A null active network means offline; the broadcast reaches the receivers declared in the
		// manifest.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		settle();
	}

	/** Waits up to the given time for the notifications the new-message poll posts (all at once). */
	public static ShadowNotificationManager awaitNotices(long millis) throws InterruptedException {
		ShadowNotificationManager nm = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
		// Checks roughly every 100ms plus settle time and stops at the first notification: with
		// 1500 it returns after about 15 rounds at most, empty or not.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && nm.size() == 0;) {
			Thread.sleep(100);
			settle();
		}
		return nm;
	}

	/** Posts a weibo as the logged-in user, as the compose screen's request does. */
	public static void post(String text) throws Exception {
		assertTrue(WeiboApiImpl.getInstance().sendWeibo(text, 0, 0, 0, false, null).isSuccess());
	}

	/** The number of data rows of a list (without its header and footer views). */
	public static int rows(ListView list) {
		// For example, 12 items with one header and one footer give 10 rows.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row of the list showing the text, scrolled into view. */
	public static View row(ListView list, String text) {
		for (int pos = 0; pos < list.getCount(); pos++) {
			// Selecting and settling lays out the row; getChildAt needs the index relative to the
			// first visible position.
			list.setSelection(pos);
			settle();
			View row = list.getChildAt(pos - list.getFirstVisiblePosition());
			if (visibleText(row).contains(text)) {
				return row;
			}
		}
		throw new AssertionError("no row with " + text);
	}

	/** The list's load-more footer, null when it has none. */
	public static View footer(ListView list) {
		if (list.getFooterViewsCount() == 0) {
			return null;
		}
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		// HeaderViewListAdapter returns the footer view itself for the last position, so this is
		// the same object the list shows.
		return adapter.getView(adapter.getCount() - 1, null, list);
	}

	/** Drags the list down by its header and lets go, as a finger does; the pulled header follows the finger. */
	public static void pull(ListView list) {
		View header = ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
		int pulled = 0;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// The finger moves from y 10 to 400 in 20px steps; padding sampled at y 300 must still
		// grow by y 400, proving the header follows the finger.
		for (int y = 20; y <= 400; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
			if (y == 300) {
				pulled = header.getPaddingTop();
			}
		}
		assertTrue(header.getPaddingTop() > pulled);
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
		AppHost.settle();
	}

	/** Taps the list's one load-more footer ("点击加载更多") and returns it. */
	public static View tapMore(ListView list) {
		assertEquals(1, list.getFooterViewsCount());
		View footer = footer(list);
		footer.findViewById(R.id.title).performClick();
		settle();
		return footer;
	}

	/** Runs the main loop, a second of clock at a time, until no app thread is alive and nothing is queued. */
	public static void settle() {
		// Each round idles the main looper for 100ms of simulated clock, at most 600 rounds.
		for (int round = 0; round < 600; round++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			boolean busy = false;
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				// Only threads whose own class lies in the app's package count; a plain
				// java.lang.Thread running an app Runnable does not.
				if (t.isAlive() && t.getClass().getName().startsWith("com.dravenix.weibo.")) {
					busy = true;
					try {
						// Gives the thread up to 50ms of real time before the next looper round.
						t.join(50);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
			}
			// Returns only once no app thread is alive and nothing is left on the main looper.
			if (!busy && shadowOf(Looper.getMainLooper()).isIdle()) {
				return;
			}
		}
		throw new AssertionError("the app's threads did not finish");
	}

	/** The file an image view's picture was loaded from, past any alias, e.g. "res/drawable/dg_women.png". */
	public static String pictureFile(ImageView view) {
		TypedValue value = new TypedValue();
		// Resolving references follows resource aliases down to the file path.
		view.getResources().getValue(shadowOf(view.getDrawable()).getCreatedFromResId(), value, true);
		return value.string.toString();
	}

	/** The text of every shown TextView under the view, one per line. */
	public static String visibleText(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	public static String visibleText(Activity activity) {
		return visibleText(activity.getWindow().getDecorView());
	}

	private static void collect(View view, StringBuilder sb) {
		// A view that is not VISIBLE hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// EditText and Button are TextViews too; empty texts add no line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}
}
