/*
 * Robolectric tests of the compose screen, run against the server from AppHost.WithServer. They
 * cover text with emoticons, mentions and topics; photos from the gallery or camera; a linked
 * movie; a place picked on the map; sync toggles; drafts; a compose opened prefilled; and refused
 * posts. The helpers drive the UI like a user: compose taps the timeline's post button, choose
 * answers a list dialog, locate feeds the map a location fix, drag synthesizes a swipe, and send
 * taps send and settles. Each test confirms its result by reading back the newest post or account
 * state through WeiboApiImpl.
 */
package com.dravenix.weibo.activity.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravenix.weibo.AppHost;
import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.center.CenterSetSynchronizedActivity;
import com.dravenix.weibo.activity.center.UserInfoActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.ActionResult;
import com.dravenix.weibo.model.Cinema;
import com.dravenix.weibo.model.Movie;
import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.util.WeiboConfig;
import com.dravenix.weibo.widget.ScrollLayout;
import com.mapbar.android.maps.at;
import com.mapbar.android.maps.bv;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComposeTest extends AppHost.WithServer {
	/** Logs in as 影迷小王, opens the timeline tab and taps the compose button. */
	static WeiboSendActivity openCompose() throws Exception {
		// radio_button0 is the timeline tab.
		return compose(AppHost.openTab("wang@example.com", "wang123", R.id.radio_button0));
	}

	static WeiboSendActivity compose(Activity timeline) throws Exception {
		timeline.findViewById(R.id.post_button).performClick();
		// The compose screen is the activity that the post button started.
		return (WeiboSendActivity) AppHost.next();
	}

	/** Types the text as a user would: the cursor ends after it. */
	static void type(EditText input, String text) {
		input.setText(text);
		// Moving the cursor to the end matters because the screen inserts emoticons, mentions and
		// topics at the cursor.
		input.setSelection(text.length());
	}

	/** Taps the view, then the item of the list dialog it opens. */
	static void choose(Activity activity, int viewId, int item) {
		activity.findViewById(viewId).performClick();
		// The latest alert dialog is the one the click above just opened.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		AppHost.settle();
	}

	/** Gives the location fix, as the network provider would, the device's geocoder knowing its address, and waits for the map's first-fix work. */
	static void locate(Activity map, double longitude, double latitude, String address) throws Exception {
		// The address is injected into the overlay's private geocoder field through reflection.
		// Reverse geocoding the fix then answers with this one address.
		Address known = new Address(Locale.CHINA);
		known.setAddressLine(0, address);
		Field geocoder = bv.class.getDeclaredField("geocoder");
		geocoder.setAccessible(true);
		shadowOf((Geocoder) geocoder.get(((MtimeMapActivity) map).locationOverlay)).setFromLocation(Collections.singletonList(known));
		// The fix comes from the network provider, carrying the given coordinates and the current
		// time.
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLongitude(longitude);
		here.setLatitude(latitude);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		// Geocoding and first-fix handling run on threads with these names. In that order, each
		// step settles the main looper so the thread gets started, then joins it. The final settle
		// runs whatever the threads posted back.
		for (String work : new String[] { "geocode", "first-fix" }) {
			AppHost.settle();
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (work.equals(t.getName())) {
					t.join();
				}
			}
		}
		AppHost.settle();
	}

	/** Whether the server has sync on for the bound account of that provider, as the app reads it. */
	static boolean syncOn(int provider) throws Exception {
		// Each linked account comes back as an ActionResult, whose code is the provider number and
		// whose success flag is the sync setting. A provider that is not linked fails the test.
		for (Object each : WeiboApiImpl.getInstance().listUserOtherAccounts()) {
			if (((ActionResult) each).getCode() == provider) {
				return ((ActionResult) each).isSuccess();
			}
		}
		throw new AssertionError("not bound: " + provider);
	}

	static void drag(View view, float fromX, float toX) {
		// The swipe is a down at fromX, ten moves 16 ms apart that step linearly toward toX, and
		// an up at 176 ms, all at mid-height. For example, going from 80 to 20 the first move
		// lands at 74 and the tenth at 20.
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, toX, y, 0));
		AppHost.settle();
	}

	static void send(WeiboSendActivity send) {
		// The send button sits in the screen's header bar. settle lets the post request and its
		// toast finish.
		send.findViewById(R.id.gc_header_title_bar_feed_sendbbs).performClick();
		AppHost.settle();
	}

	@Test
	public void postText() throws Exception {
		WeiboSendActivity send = openCompose();
		EditText input = send.findViewById(R.id.weibo_input_content);
		TextView limit = send.findViewById(R.id.weibo_content_input_limit);
		type(input, "看了新片");
		// The limit shows the characters left out of 210: four characters leave 206.
		assertEquals("206", limit.getText().toString());

		send.findViewById(R.id.weibo_emoji_mark_expand).performClick();
		GridView grid = send.findViewById(R.id.emoji_gridview);
		// Emoticon item 1 lands at the cursor, which type left at the end.
		shadowOf(grid).performItemClick(1);
		assertEquals("看了新片[微笑]", input.getText().toString());

		send.findViewById(R.id.weibo_contents_select).performClick();
		Activity friends = AppHost.next();
		friends.findViewById(R.id.friendsTab).performClick();
		AppHost.settle();
		ListView list = friends.findViewById(R.id.resultList);
		// The first friend's nick is read before the click, to build the expected mention.
		String nick = (String) ((Map) list.getAdapter().getItem(0)).get("nickName");
		shadowOf(list).performItemClick(0);
		assertTrue(friends.isFinishing());
		AppHost.returnResult(send, friends);
		// The picker inserts the mention at the cursor as @, the nick and a trailing space.
		assertEquals("看了新片[微笑]@" + nick + " ", input.getText().toString());

		send.findViewById(R.id.weibo_quick_topic).performClick();
		// The quick topic inserts a pair of # marks with placeholder text inside and selects that
		// text, so typing over the selection names the topic.
		int start = input.getSelectionStart(), end = input.getSelectionEnd();
		assertEquals("在此输入话题名", input.getText().subSequence(start, end).toString());
		input.getText().replace(start, end, "星际穿越");
		String text = "看了新片[微笑]@" + nick + " #星际穿越#";
		assertEquals(text, input.getText().toString());

		send(send);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		assertTrue(send.isFinishing());
		Activity timeline = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button0);
		assertTrue(AppHost.visibleText(timeline).contains(text.trim()));
	}

	@Test
	public void postPhoto() throws Exception {
		WeiboSendActivity send = openCompose();
		File jpeg = File.createTempFile("gallery", ".jpg");
		// A real 64 by 48 JPEG in a temp file stands in for the gallery pick, which is item 1 of
		// the photo dialog.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		choose(send, R.id.weibo_quick_photo, 1);
		// returnResult answers the screen's pending request with the file's uri and returns the
		// intent the screen had started, so its action can be checked.
		Intent pick = AppHost.returnResult(send, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		ImageView preview = send.findViewById(R.id.weibo_content_pic_preview);
		assertEquals(View.VISIBLE, preview.getVisibility());
		// The picked image is copied to WeiboConfig.tempPhotoPath.
		assertTrue(new File(WeiboConfig.tempPhotoPath).length() > 0);

		// In the preview dialog, item 0 opens the viewer, where saving is hidden, and item 1
		// removes the photo.
		choose(send, R.id.weibo_content_pic_preview, 0);
		LoadImageActivity viewer = (LoadImageActivity) AppHost.next();
		assertNotNull(viewer.imageView.getDrawable());
		assertEquals(View.GONE, viewer.findViewById(R.id.save_image).getVisibility());

		choose(send, R.id.weibo_content_pic_preview, 1);
		assertEquals(View.GONE, preview.getVisibility());

		choose(send, R.id.weibo_quick_photo, 0);
		// Item 0 is the camera. Its result carries a bitmap in the data extra rather than a uri.
		Intent camera = AppHost.returnResult(send, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertEquals(View.VISIBLE, preview.getVisibility());
		send(send);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		Weibo posted = (Weibo) WeiboApiImpl.getInstance().listMyWeibos(send, 1).get(0);
		// The assertion message shows the stored picture path if the check fails.
		assertTrue(posted.getContentPic(), posted.getContentPic().contains("/upload/"));
	}

	@Test
	public void attachMovie() throws Exception {
		AppHost.startServer(seed -> {
			JSONArray movies = seed.getJSONArray("movies");
			// Twenty-four movies named with the same prefix make a title search span two pages, 20
			// and then 4.
			for (int i = 1; i <= 24; i++) {
				movies.put(new JSONObject().put("id", 100 + i).put("title", "光影纪事" + i).put("content", "第" + i + "集")
						.put("rating", "7.0").put("scoreCount", "10").put("wantCount", String.valueOf(100 - i)).put("favorite", "1")
						.put("director", "许安").put("year", "2020"));
			}
		});
		WeiboSendActivity send = openCompose();
		send.findViewById(R.id.weibo_content_movie_select).performClick();
		RelevanceActivity pick = (RelevanceActivity) AppHost.next();
		// The movie list before any search shows a first page of 20.
		assertEquals(20, pick.resultList.getAdapter().getCount());

		// This switches to the search panel. An empty keyword only sets an error on the input and
		// sends no request.
		pick.findViewById(R.id.web_action).performClick();
		assertEquals(View.VISIBLE, pick.findViewById(R.id.suggestion).getVisibility());
		pick.findViewById(R.id.search_button).performClick();
		assertEquals("请输入关键字", String.valueOf(pick.searchInput.getError()));
		pick.searchInput.setText("无此片");
		pick.findViewById(R.id.search_button).performClick();
		AppHost.settle();
		assertEquals("没有找到相关影片", ShadowToast.getTextOfLatestToast());
		assertEquals(0, pick.suggestionList.getAdapter().getCount());
		pick.searchInput.setText("光影");
		pick.findViewById(R.id.search_button).performClick();
		AppHost.settle();
		assertEquals(View.VISIBLE, pick.suggestionList.getVisibility());
		// The suggestion adapter counts the load-more footer too, hence the minus one.
		assertEquals(20, pick.suggestionList.getAdapter().getCount() - 1);
		// load more answered by a Wi-Fi login page instead of the server: nothing added, and the
		// next load more still gets page 2
		HttpServer portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// This local server answers every path with an HTML page and status 200. Pointing
		// http.proxyPort at it routes the next load-more request there, and the old port is
		// restored right after.
		portal.createContext("/", exchange -> {
			byte[] page = "<html>请先登录无线网络</html>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		portal.start();
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(portal.getAddress().getPort()));
		pick.footerView.findViewById(R.id.title).performClick();
		AppHost.settle();
		System.setProperty("http.proxyPort", port);
		portal.stop(0);
		// The HTML answer adds nothing and does not advance the page, so the next load more still
		// fetches page 2 and reaches all 24. The footer then hides.
		assertEquals(20, pick.suggestionList.getAdapter().getCount() - 1);
		pick.footerView.findViewById(R.id.title).performClick();
		AppHost.settle();
		assertEquals(24, pick.suggestionList.getAdapter().getCount() - 1);
		assertEquals(View.GONE, pick.footerView.getVisibility());
		pick.searchInput.performClick();
		// Keyword history lists the newest first.
		assertEquals("光影", pick.searchInput.getAdapter().getItem(0));
		assertEquals("无此片", pick.searchInput.getAdapter().getItem(1));

		// The movie is read before the click, so the expected name is known.
		Movie movie = (Movie) pick.suggestionList.getAdapter().getItem(21);
		shadowOf(pick.suggestionList).performItemClick(21);
		AppHost.returnResult(send, pick);
		// The movie button shows the chosen name after seven leading spaces.
		assertEquals("       " + movie.getMovieName(), ((TextView) send.findViewById(R.id.weibo_content_movie_select)).getText().toString());
		type(send.findViewById(R.id.weibo_input_content), "推荐");
		send(send);
		Weibo posted = (Weibo) WeiboApiImpl.getInstance().listMyWeibos(send, 1).get(0);
		assertEquals("推荐", posted.getContent());
		// The linked movie travels in the post's title, separately from its text.
		assertTrue(posted.getTitle(), posted.getTitle().contains(movie.getMovieName()));
	}

	@Test
	public void attachPlace() throws Exception {
		WeiboSendActivity send = openCompose();
		EditText input = send.findViewById(R.id.weibo_input_content);
		send.findViewById(R.id.weibo_quick_at).performClick();
		MtimeMapActivity map = (MtimeMapActivity) AppHost.next();
		// Confirm stays disabled until a location fix arrives.
		assertTrue(!map.confirmButton.isEnabled());
		locate(map, 104.0665, 30.5723, "中国四川省成都市武侯区");
		// At the first location the seed has no nearby cinemas. Confirm still opens the bottom
		// panel, showing the geocoded address.
		assertEquals("未获取到附近影院!", ShadowToast.getTextOfLatestToast());
		map.confirmButton.performClick();
		assertEquals("附近没有找到影院", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, map.bottomLayout.getVisibility());
		assertEquals("中国四川省成都市武侯区", map.countView.getText().toString());
		// The list header picks the address itself. The text becomes "我在" plus the address and a
		// full stop, and the longitude is kept for the post.
		map.findViewById(R.id.list_header).performClick();
		AppHost.returnResult(send, map);
		assertEquals("我在中国四川省成都市武侯区。", input.getText().toString());
		assertEquals(104.0665, send.longitude, 1e-9);
		assertEquals(View.VISIBLE, send.locationView.getVisibility());
		send.locationView.performClick();
		// Tapping the location view asks first. Confirming clears the place and resets the
		// longitude to 0.
		AppHost.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(View.GONE, send.locationView.getVisibility());
		assertEquals(0, send.longitude, 0);

		input.setText("");
		send.findViewById(R.id.weibo_quick_at).performClick();
		map = (MtimeMapActivity) AppHost.next();
		locate(map, 116.40, 39.91, "中国北京市东城区东长安街");
		assertTrue(map.confirmButton.isEnabled());
		// At the second location the seed has 5 cinemas. All 5 appear in map.items and in the
		// overlay at index 1.
		assertEquals(5, map.items.size());
		assertEquals(5, ((PoiLabelOverlay) map.mapView.e().get(1)).a());
		map.confirmButton.performClick();
		assertEquals(5, map.resultList.getAdapter().getCount());
		map.findViewById(R.id.web_action).performClick();
		assertEquals(View.VISIBLE, map.mapView.getVisibility());
		assertEquals(View.GONE, map.bottomLayout.getVisibility());
		Cinema cinema = (Cinema) map.items.get(4);
		// Coordinates go to the map in millionths of a degree: a latitude of 39.91 becomes
		// 39910000. The touch lands 2 pixels above the projected point.
		Point pin = map.mapView.f().a(new at((int) (cinema.getLatitude() * 1e6), (int) (cinema.getLongitude() * 1e6)), null);
		long now = SystemClock.uptimeMillis();
		map.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pin.x, pin.y - 2, 0));
		map.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, pin.x, pin.y - 2, 0));
		// The bubble for the tapped cinema is the first marker view. Clicking it returns that
		// cinema to compose.
		View bubble = (View) map.markerViews.get(0);
		assertEquals(cinema.getCinemaName(), ((TextView) bubble.findViewById(R.id.cinemaName)).getText().toString());
		bubble.performClick();
		AppHost.returnResult(send, map);
		assertEquals("我在" + cinema.getCinemaName() + "。", input.getText().toString());
		send(send);
		Weibo posted = (Weibo) WeiboApiImpl.getInstance().listMyWeibos(send, 1).get(0);
		// The post stores the cinema's coordinates, not the fix's.
		assertEquals(cinema.getLongitude(), posted.getLongitude(), 1e-6);
		assertEquals(cinema.getLatitude(), posted.getLatitude(), 1e-6);
	}

	@Test
	public void syncAccounts() throws Exception {
		// The seed turns sync on for providers 1, 3 and 4 and off for provider 2, for the first
		// seeded user.
		AppHost.startServer(seed -> seed.getJSONArray("users").getJSONObject(0).put("sync",
				new JSONObject().put("1", true).put("2", false).put("3", true).put("4", true)));
		WeiboSendActivity send = openCompose();
		send.findViewById(R.id.weibo_quick_emotion).performClick();
		AppHost.settle();
		ScrollLayout pages = send.findViewById(R.id.emoji_panel_card_holder);
		// The sync panel has two pages: three providers on the first, and two items on the second.
		assertEquals(2, pages.getChildCount());
		GridView first = (GridView) pages.getChildAt(0);
		assertEquals(3, first.getAdapter().getCount());
		assertEquals("腾讯微博", ((ActionResult) first.getAdapter().getItem(1)).getMessage());

		shadowOf(first).performItemClick(1);
		AppHost.settle();
		// Tapping the second provider switches its sync on at the server.
		assertTrue(syncOn(2));

		// A swipe from 80% to 20% of the width moves the panel to page 1.
		drag(pages, pages.getWidth() * 0.8f, pages.getWidth() * 0.2f);
		assertEquals(1, pages.getCurrentPage());
		GridView second = (GridView) pages.getChildAt(1);
		assertEquals(2, second.getAdapter().getCount());
		shadowOf(second).performItemClick(0);
		AppHost.settle();
		// The second page's first item turns provider 4 off and leaves 1 and 3 on.
		assertTrue(!syncOn(4));
		assertTrue(syncOn(1) && syncOn(3));

		shadowOf((GridView) pages.getChildAt(1)).performItemClick(1);
		// The second page's other item opens the sync settings screen.
		assertTrue(AppHost.next() instanceof CenterSetSynchronizedActivity);
	}

	@Test
	public void drafts() throws Exception {
		Activity timeline = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button0);
		WeiboSendActivity send = compose(timeline);
		type(send.inputEdit, "没写完的影评");
		// Back with unsent text offers to save a draft. Confirming saves it and finishes.
		AppHost.back(send);
		assertEquals("内容尚未发布，是否保存为草稿？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		AppHost.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(send.isFinishing());

		send = compose(timeline);
		// The next compose offers the draft. The neutral button deletes it, shows a toast and
		// leaves the input empty.
		assertEquals("您有未发送的草稿，是否继续编辑？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		AppHost.press(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("删除草稿", ShadowToast.getTextOfLatestToast());
		assertEquals("", send.inputEdit.getText().toString());
		type(send.inputEdit, "又写了一半");
		AppHost.back(send);
		AppHost.press(DialogInterface.BUTTON_POSITIVE);

		send = compose(timeline);
		// This time the positive button restores the saved text.
		AppHost.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("又写了一半", send.inputEdit.getText().toString());
		send(send);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		// After a successful send no draft remains, so the next compose opens no dialog and the
		// latest dialog stays the same. Back with an empty input finishes without asking.
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		send = compose(timeline);
		assertEquals(shown, ShadowAlertDialog.getLatestAlertDialog());
		AppHost.back(send);
		assertTrue(send.isFinishing());
	}

	@Test
	public void prefilledCompose() throws Exception {
		AppHost.loginToMenu("wang@example.com", "wang123");
		// The user page for 1002 opens compose prefilled with a mention of that user, the cursor
		// at its end.
		Activity user = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("userId", 1002L));
		user.findViewById(R.id.ll_weibo_letter).performClick();
		WeiboSendActivity send = (WeiboSendActivity) AppHost.next();
		assertEquals("@电影控小李 ", send.inputEdit.getText().toString());
		assertEquals(send.inputEdit.length(), send.inputEdit.getSelectionStart());
		send.inputEdit.append("一起看");
		send(send);
		Weibo posted = (Weibo) WeiboApiImpl.getInstance().listMyWeibos(send, 1).get(0);
		assertEquals("@电影控小李 一起看", posted.getContent());
	}

	static Movie pickMovie(WeiboSendActivity send, int row) throws Exception {
		send.findViewById(R.id.weibo_content_movie_select).performClick();
		RelevanceActivity pick = (RelevanceActivity) AppHost.next();
		// The movie is read before the click, so the caller gets what was picked.
		Movie movie = (Movie) pick.resultList.getAdapter().getItem(row);
		shadowOf(pick.resultList).performItemClick(row);
		AppHost.returnResult(send, pick);
		return movie;
	}

	@Test
	public void refusedPostsAndDetachedMovie() throws Exception {
		WeiboSendActivity send = openCompose();
		type(send.inputEdit, "  ");
		send(send);
		// Text of spaces only is refused.
		assertEquals("请输入微评内容", ShadowToast.getTextOfLatestToast());
		type(send.inputEdit, new String(new char[211]).replace('\0', '长'));
		// 211 characters leave -1 of the 210 allowed, and the send is refused. Clearing the text
		// shows 210 again.
		assertEquals("-1", send.limitText.getText().toString());
		send(send);
		assertEquals("输入的字数超过限制", ShadowToast.getTextOfLatestToast());
		type(send.inputEdit, "");
		assertEquals("210", send.limitText.getText().toString());

		pickMovie(send, 0);
		// Item 1 of the movie dialog unlinks the movie and resets the button label.
		choose(send, R.id.weibo_content_movie_select, 1);
		assertEquals("关联影片", send.movieButton.getText().toString());
		send(send);
		// With the movie gone, empty text is refused again and the screen stays open.
		assertEquals("请输入微评内容", ShadowToast.getTextOfLatestToast());
		assertTrue(!send.isFinishing());

		Movie movie = pickMovie(send, 1);
		send(send);
		// With a movie linked, an empty text is accepted. The post stores "" as its content and
		// the movie in its title.
		assertTrue(send.isFinishing());
		Weibo posted = (Weibo) WeiboApiImpl.getInstance().listMyWeibos(send, 1).get(0);
		assertEquals("", posted.getContent());
		assertTrue(posted.getTitle().contains(movie.getMovieName()));
	}
}
