/*
 * Robolectric tests of the weibo detail screen and of the reply and forward screen it opens, using
 * weibos of the server's seed by id. The open helper taps a timeline row, and AppHost.next() hands
 * back the activity that tap started, so each step of a flow yields a new activity cast to its
 * class. Results are checked on screen, through visibleText, fields such as detailHolder and
 * replyList, and the latest toast or dialog. They are also checked on the server, through
 * WeiboApiImpl calls. One test points the http.proxyPort system property at a dead port to make
 * requests fail, and restores it afterwards.
 */
package com.dravenix.weibo.activity.weibo;

import static com.dravenix.weibo.activity.weibo.TimelineTest.indexOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.AppHost;
import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.center.CenterActivity;
import com.dravenix.weibo.activity.center.MtimeWebBrowser;
import com.dravenix.weibo.activity.center.UserInfoActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.Weibo;
import com.mapbar.android.maps.al;
import com.mapbar.android.maps.at;

import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs D1-D8: the weibo detail screen (WeiboDetailActivity) and the reply / forward screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class WeiboDetailTest extends AppHost.WithServer {
	/** Taps the timeline row of the weibo and returns the detail screen it opens. */
	static WeiboDetailActivity open(WeiboActivity home, long tweetId) throws Exception {
		// indexOf gives the weibo's place in weiboList. The +1 steps over the list's header row,
		// the row that forwardWithCommentShowsInTheTimeline taps to refresh.
		shadowOf(home.listView).performItemClick(indexOf(home, tweetId) + 1);
		return (WeiboDetailActivity) AppHost.next();
	}

	/** A button of the footer bar (reply rows have their own item_btn). */
	static void tapFooter(WeiboDetailActivity detail, int id) {
		detail.findViewById(R.id.bottom_content_flipper).findViewById(id).performClick();
		AppHost.settle();
	}

	static WeiboReplyActivity send(WeiboReplyActivity reply, String typed) {
		((EditText) reply.findViewById(R.id.item_content)).append(typed);
		reply.findViewById(R.id.send_btn).performClick();
		AppHost.settle();
		// Returns the same screen so the caller can check isFinishing: it finishes after a
		// successful send and stays open after a refused one.
		return reply;
	}

	static List<Weibo> replies(long tweetId) throws Exception {
		// Reads page 1 of the comments straight from the API, bypassing the screen. The tests read
		// get(0) as the latest reply, so the page is newest first.
		return WeiboApiImpl.getInstance().getCommentPage(RuntimeEnvironment.getApplication(), tweetId, 1).getItems();
	}

	@Test
	public void showsAuthorTextWithLinkSpansThatOpenTheirScreens() throws Exception {
		TabActivity menu = AppHost.loginToMenu("wang@example.com", "wang123");
		// One text holds a mention, a topic and a web link, so the detail text gets exactly three
		// link spans, in that order.
		AppHost.post("看@导演老张 的新片 #星河彼岸# http://m.filmsite.example/");
		WeiboActivity home = (WeiboActivity) AppHost.currentTab(menu);
		WeiboDetailActivity detail = open(home, ((Weibo) home.weiboList.get(0)).getTweetId());
		String shown = AppHost.visibleText(detail);
		assertTrue(shown, shown.contains("影迷小王\n") && shown.contains("来自Android客户端") && shown.contains("回复 0")
				&& shown.contains("转发 0") && shown.contains("看@导演老张 的新片 #星河彼岸# http://m.filmsite.example/"));
		TextView content = detail.detailHolder.content;
		URLSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class);
		assertEquals(3, spans.length);
		Class<?>[] screens = { UserInfoActivity.class, WeiboTopicActivity.class, MtimeWebBrowser.class };
		Activity screen = null;
		// Each span is clicked with the content view, as a tap would do. screen is left holding
		// the last screen, the browser, for the WebView check below.
		for (int i = 0; i < 3; i++) {
			spans[i].onClick(content);
			screen = AppHost.next();
			assertEquals(screens[i], screen.getClass());
		}
		// The topic and web spans carry the whole marked text after uid=, hashes and scheme
		// included.
		assertEquals("mtime://weibo_topic_info/?uid=#星河彼岸#", spans[1].getURL());
		assertEquals("mtime://weibo_web_info/?uid=http://m.filmsite.example/", spans[2].getURL());
		assertEquals("http://m.filmsite.example/", shadowOf((WebView) screen.findViewById(R.id.wl_web_view)).getLastLoadedUrl());
	}

	@Test
	public void quotedOriginalWithPictureOpensItsDetailLoadedById() throws Exception {
		WeiboActivity home = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button0);
		WeiboDetailActivity detail = open(home, 10012L); // wang's forward of 导演老张's 10010
		String shown = AppHost.visibleText(detail);
		assertTrue(shown, shown.contains("好美的画面！") && shown.contains("片场的一个黄昏。") && shown.contains("原文回复 2")
				&& shown.contains("原文转发 2"));
		// The quoted original's picture is shown inside the forward, through rootHolder rather
		// than the forward's own holder.
		assertEquals(View.VISIBLE, detail.detailHolder.rootHolder.media.getVisibility());

		// The quoted original's reply count opens the original's own detail screen. That screen
		// gets only the id in the tweetId extra, and its text and reply are checked after it
		// loads.
		detail.detailHolder.rootHolder.replyCount.performClick();
		WeiboDetailActivity original = (WeiboDetailActivity) AppHost.next();
		assertEquals(10010L, original.getIntent().getLongExtra("tweetId", 0));
		shown = AppHost.visibleText(original);
		assertTrue(shown, shown.contains("导演老张") && shown.contains("片场的一个黄昏。") && shown.contains("像油画一样。"));
		// Tapping the picture opens LoadImageActivity with the picture's URL in the imageUrl
		// extra.
		original.detailHolder.media.performClick();
		Activity image = AppHost.next();
		assertEquals(LoadImageActivity.class, image.getClass());
		assertTrue(image.getIntent().getStringExtra("imageUrl").contains("sunset.jpg"));
	}

	@Test
	public void forwardOfADeletedWeiboShowsTheDeletedLine() throws Exception {
		TabActivity menu = AppHost.loginToMenu("wang@example.com", "wang123");
		// The API forwards 10021 and then deletes the original, both as the logged-in user. The
		// forward is the newest weibo, so it is weiboList.get(0) below.
		assertTrue(WeiboApiImpl.getInstance().replyOrForward("转一下", 10021L, 0, false, false).isSuccess());
		assertTrue(WeiboApiImpl.getInstance().deleteWeibo(10021L).isSuccess());
		WeiboActivity home = (WeiboActivity) AppHost.currentTab(menu);
		WeiboDetailActivity detail = open(home, ((Weibo) home.weiboList.get(0)).getTweetId());
		String shown = AppHost.visibleText(detail);
		// The forward keeps its own text. Where the original's text would be, the original
		// author's @name is followed by the deleted line.
		assertTrue(shown, shown.contains("转一下\n@影迷小王：此微评已被删除"));
	}

	/** A loopback port nothing listens on: requests the app sends through it fail. */
	static String deadPort() throws Exception {
		// Port 0 asks the system for a free port. The try-with-resources closes the socket before
		// the number is used, so nothing listens there and connections to it are refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			return String.valueOf(socket.getLocalPort());
		}
	}

	@Test
	public void repliesListShowsMoreOnRequest() throws Exception {
		AppHost.loginToMenu("li@example.com", "li123");
		// Ten replies come from another account, so the detail screen's first page of replies is
		// exactly full.
		for (int i = 1; i <= 10; i++) {
			assertTrue(WeiboApiImpl.getInstance().replyOrForward("第" + i + "条回复", 10031L, 0, true, false).isSuccess());
		}
		WeiboActivity home = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button0);
		// the replies' request fails: the weibo shows without them
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", deadPort());
		WeiboDetailActivity detail = open(home, 10031L);
		// The count in the weibo's own text still reads 10 while no reply row was added.
		assertTrue(AppHost.visibleText(detail).contains("回复 10"));
		assertEquals(0, detail.replyList.getChildCount());
		System.setProperty("http.proxyPort", port);
		detail = open(home, 10031L);
		// This is a fresh detail screen. With the port restored, the first page fills all ten rows
		// and the loading tips header stays visible, since a full page may have more after it.
		assertEquals(10, detail.replyList.getChildCount());
		View header = detail.findViewById(R.id.loading_tips_top);
		View showMore = detail.findViewById(R.id.loading_tips_blank);
		assertEquals(View.VISIBLE, header.getVisibility());
		// show more while the request fails: show more is back for another try
		System.setProperty("http.proxyPort", deadPort());
		showMore.performClick();
		AppHost.settle();
		System.setProperty("http.proxyPort", port);
		assertEquals(View.VISIBLE, showMore.getVisibility());
		assertEquals(10, detail.replyList.getChildCount());
		// exactly ten replies: the next page is empty and the header goes
		showMore.performClick();
		AppHost.settle();
		assertEquals(View.GONE, header.getVisibility());
		assertEquals(10, detail.replyList.getChildCount());

		assertTrue(WeiboApiImpl.getInstance().replyOrForward("第11条回复", 10031L, 0, true, false).isSuccess());
		// With 11 replies, the first page holds the newest ten, 第11条回复 down to 第2条回复, and the
		// header stays. Show more then brings the one left, 第1条回复, as row 10. That page of one is
		// shorter than ten, so the header hides.
		detail = open(home, 10031L);
		LinearLayout rows = detail.replyList;
		assertEquals(10, rows.getChildCount());
		assertTrue(AppHost.visibleText(detail).contains("回复 11"));
		assertTrue(AppHost.visibleText(rows.getChildAt(0)).contains("第11条回复"));
		header = detail.findViewById(R.id.loading_tips_top);
		assertEquals(View.VISIBLE, header.getVisibility());
		detail.findViewById(R.id.loading_tips_blank).performClick();
		AppHost.settle();
		assertEquals(11, rows.getChildCount());
		assertTrue(AppHost.visibleText(rows.getChildAt(10)).contains("第1条回复"));
		assertEquals(View.GONE, header.getVisibility());
	}

	@Test
	public void replyToTheWeiboAndToAReply() throws Exception {
		WeiboActivity home = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button0);
		WeiboDetailActivity detail = open(home, 10021L); // wang's, replies from 电影控小李 and 影评人阿陈
		// The footer's item_btn replies to the weibo itself.
		tapFooter(detail, R.id.item_btn);
		WeiboReplyActivity reply = send((WeiboReplyActivity) AppHost.next(), "谢谢大家");
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		assertTrue(reply.isFinishing());

		// the row of 影评人阿陈's "在哪家影院？": its reply button prefills the mention
		View row = detail.replyList.getChildAt(0);
		assertTrue(AppHost.visibleText(row).contains("在哪家影院？"));
		row.findViewById(R.id.item_btn).performClick();
		reply = (WeiboReplyActivity) AppHost.next();
		assertEquals("回复@影评人阿陈 ", ((EditText) reply.findViewById(R.id.item_content)).getText().toString());
		send(reply, "就在王府井");
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());

		List<Weibo> now = replies(10021L);
		// The seed's 2 replies plus the two just sent make 4, newest first: the reply to the
		// reply, then the reply to the weibo.
		assertEquals(4, now.size());
		assertEquals("回复@影评人阿陈 就在王府井", now.get(0).getContent());
		assertEquals("谢谢大家", now.get(1).getContent());
		// reopened, the screen lists them
		String shown = AppHost.visibleText(open(home, 10021L));
		assertTrue(shown, shown.contains("回复 4") && shown.contains("谢谢大家"));

		// long press on a reply row: 0 the replier's page, 1 reply to it
		row.performLongClick();
		// The long press is made on row from the first detail screen, taken before the reopen.
		// Item 0 of its dialog opens the replier's page.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Activity user = AppHost.next();
		assertEquals(UserInfoActivity.class, user.getClass());
		assertEquals(1005L, user.getIntent().getLongExtra("userId", 0));
		row.performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		reply = (WeiboReplyActivity) AppHost.next();
		assertEquals("回复@影评人阿陈 ", ((EditText) reply.findViewById(R.id.item_content)).getText().toString());
	}

	@Test
	public void replyRules() throws Exception {
		WeiboActivity home = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button0);
		WeiboDetailActivity detail = open(home, 10021L);
		tapFooter(detail, R.id.item_btn);
		WeiboReplyActivity reply = (WeiboReplyActivity) AppHost.next();
		// blank reply refused
		send(reply, "   ");
		assertEquals(reply.getString(R.string.reply_empty), ShadowToast.getTextOfLatestToast());
		// over 210 units refused, the counter turns negative (3 blanks + 211 汉字 = 425 GBK bytes = 213 units)
		StringBuilder tooLong = new StringBuilder();
		// With the blanks: 3 + 2 × 211 = 425 bytes, which is 212.5 rounded up to 213 units, and
		// 210 - 213 = -3 on the counter.
		for (int i = 0; i < 211; i++) {
			tooLong.append('好');
		}
		send(reply, tooLong.toString());
		assertEquals("输入的字数超过限制", ShadowToast.getTextOfLatestToast());
		assertEquals("-3", ((TextView) reply.findViewById(R.id.reply_remain_count)).getText().toString());
		// The refused send keeps the screen open and adds no reply; the server still has the
		// seed's 2.
		assertFalse(reply.isFinishing());
		assertEquals(2, replies(10021L).size());
		// a forward may go without a comment
		tapFooter(detail, R.id.btnShare);
		// An empty forward is accepted. Without the comment box ticked it adds no reply, so the
		// count stays at 2.
		WeiboReplyActivity forward = send((WeiboReplyActivity) AppHost.next(), "");
		assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
		assertTrue(forward.isFinishing());
		assertEquals(2, replies(10021L).size());
	}

	@Test
	public void forwardWithCommentShowsInTheTimeline() throws Exception {
		WeiboActivity home = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button0);
		WeiboDetailActivity detail = open(home, 10026L); // 电影控小李's
		tapFooter(detail, R.id.btnShare);
		WeiboReplyActivity forward = (WeiboReplyActivity) AppHost.next();
		String shown = AppHost.visibleText(forward);
		// The forward screen shows the original's text and offers to comment to its author;
		// reply_ifForward_check ticks that box.
		assertTrue(shown, shown.contains("转发") && shown.contains("原文：买了新的投影仪") && shown.contains("同时评论给电影控小李"));
		forward.findViewById(R.id.reply_ifForward_check).performClick();
		send(forward, "好羡慕");
		assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
		// With the box ticked, the forward's text also becomes the newest reply on 10026.
		assertEquals("好羡慕", replies(10026L).get(0).getContent());
		// the timeline, refreshed, begins with the forward
		((HeaderViewListAdapter) home.listView.getAdapter()).getView(0, null, home.listView).performClick();
		AppHost.settle();
		Weibo top = (Weibo) home.weiboList.get(0);
		assertEquals("好羡慕", top.getContent());
		assertEquals(10026L, (long) top.getRootWeibo().getTweetId());
	}

	@Test
	public void favouriteToastsAndIsInTheFavourites() throws Exception {
		WeiboActivity home = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button0);
		WeiboDetailActivity detail = open(home, 10026L);
		// The footer's reply_btn favourites the weibo. The first tap adds it, and a second tap is
		// refused with the already-favourited toast.
		tapFooter(detail, R.id.reply_btn);
		assertEquals("微评收藏成功", ShadowToast.getTextOfLatestToast());
		// Page 1 of the favourites begins with 10026, so the newest favourite comes first.
		assertEquals(10026L, (long) ((Weibo) WeiboApiImpl.getInstance().listFavorites(detail, 1).get(0)).getTweetId());
		tapFooter(detail, R.id.reply_btn);
		assertEquals("您已收藏过此微评", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteOwnWeiboAfterConfirm() throws Exception {
		WeiboActivity home = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button0);
		assertNull(open(home, 10026L).findViewById(R.id.exit_btn)); // not his own: no delete button
		WeiboDetailActivity detail = open(home, 10021L);
		tapFooter(detail, R.id.exit_btn);
		// The delete asks first. The negative button leaves the screen open and the weibo in
		// place; the positive one deletes it, toasts and finishes the screen.
		assertEquals(detail.getString(R.string.exit_hint), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		AppHost.press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(detail.isFinishing());
		tapFooter(detail, R.id.exit_btn);
		AppHost.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("微评删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing());
		// back on the timeline
		new Instrumentation().callActivityOnRestart(home);
		new Instrumentation().callActivityOnStart(home);
		assertEquals(-1, indexOf(home, 10021L));
		assertEquals(19, home.weiboList.size());
		// Page 1 of the user's own weibos from the API lacks 10021 as well, so the delete reached
		// the server and not just the screen.
		for (Object w : WeiboApiImpl.getInstance().listMyWeibos(home, 1)) {
			assertFalse(((Weibo) w).getTweetId() == 10021L);
		}
	}

	@Test
	public void placeLineFromTheGeocoderAndMapButtonShowsThePoint() throws Exception {
		WeiboActivity home = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button0);
		WeiboDetailActivity detail = open(home, 10022L); // located in Guangzhou
		// The place line is the geocoder's address for the weibo's point, shown in
		// detailHolder.addressText.
		assertEquals("中国广东省广州市天河区珠江新城", detail.detailHolder.addressText.getText().toString());
		detail.findViewById(R.id.map_detial_view).performClick();
		MtimeMapActivity map = (MtimeMapActivity) AppHost.next();
		assertEquals(1, map.candidates.size());
		// The projection turns the single candidate's point into a pixel. That pixel must match
		// the expected point's pixel and sit at the map view's centre, so the map opens centred on
		// the weibo's place.
		Point pin = map.mapView.f().a(((al) map.candidates.get(0)).c(), null);
		assertEquals(map.mapView.f().a(new at(23106400, 113324500), null), pin);
		assertEquals(new Point(map.mapView.getWidth() / 2, map.mapView.getHeight() / 2), pin);
	}

	@Test
	public void authorHeaderOpensTheAuthorsPage() throws Exception {
		WeiboActivity home = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button0);
		// share_layout opens the author's page. On another user's weibo it is UserInfoActivity
		// with the author's id in userId; on the user's own weibo it is CenterActivity instead.
		open(home, 10026L).findViewById(R.id.share_layout).performClick();
		Activity user = AppHost.next();
		assertEquals(UserInfoActivity.class, user.getClass());
		assertEquals(1002L, user.getIntent().getLongExtra("userId", 0));
		open(home, 10021L).findViewById(R.id.share_layout).performClick();
		assertEquals(CenterActivity.class, AppHost.next().getClass());
	}
}
