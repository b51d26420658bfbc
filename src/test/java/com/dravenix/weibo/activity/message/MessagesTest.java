/*
 * Tests the message tab's three lists (@-me, replies, private) with pull-to-refresh, load-more,
 * row menus, unread notifications and empty states. The helpers sign the shared API session in as
 * another account to create server data. They then sign back in as the viewing account before the
 * app refreshes, because the app's requests use that same session. content skips header rows, so
 * its row numbers are data positions.
 */
package com.dravenix.weibo.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dravenix.weibo.AppHost;
import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.weibo.WeiboDetailActivity;
import com.dravenix.weibo.activity.weibo.WeiboReplyActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.api2.WeiboApi;
import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.util.WeiboConfig;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppHost.WithServer {
	static WeiboApi api() {
		return WeiboApiImpl.getInstance();
	}

	/** Signs the app's HTTP session in as another user, as that user's own client would. */
	static void signIn(String email, String password) throws Exception {
		api().login(email, password);
	}

	static void sendAs(String email, String password, long to, String text) throws Exception {
		signIn(email, password);
		api().sendPrivateMessage(String.valueOf(to), text);
	}

	static String content(ListView list, int row) {
		// getItemAtPosition counts header views, so adding the header count makes row 0 the first
		// data item.
		return ((Weibo) list.getItemAtPosition(row + list.getHeaderViewsCount())).getContent();
	}

	@Test
	public void atMeListRefreshMoreAndDetail() throws Exception {
		signIn("li@example.com", "li123");
		// Twenty new mentions fill the whole first page of 20, pushing the older mentions to the
		// next page.
		for (int i = 1; i <= 20; i++) {
			AppHost.post("@影迷小王 第" + i + "条");
		}
		MessageActivity messages = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button1);
		ListView list = messages.recentListView;
		assertEquals(20, AppHost.rows(list));
		assertTrue(AppHost.visibleText(list).contains("@影迷小王 第20条"));

		// The next page brings the 3 older mentions for 23 in all, and the footer is hidden
		// afterwards.
		AppHost.tapMore(list);
		assertEquals(23, AppHost.rows(list));
		assertEquals("@影迷小王 周末一起去看《远山》吗？", content(list, 22));
		assertEquals(View.GONE, AppHost.footer(list).getVisibility());

		signIn("chen@example.com", "chen123");
		AppHost.post("@影迷小王 明晚首映见");
		signIn("wang@example.com", "wang123");
		// A pull after one new mention adds only that one, on top, and toasts the count.
		AppHost.pull(list);
		assertEquals("您有1条@我更新", ShadowToast.getTextOfLatestToast());
		assertEquals(24, AppHost.rows(list));
		assertEquals("@影迷小王 明晚首映见", content(list, 0));

		// performItemClick counts the header, so position 1 is the new mention at data row 0.
		shadowOf(list).performItemClick(1);
		Activity detail = AppHost.next();
		assertTrue(detail instanceof WeiboDetailActivity);
		assertTrue(AppHost.visibleText(detail).contains("明晚首映见"));
	}

	@Test
	public void repliesListRefreshMoreReplyAndMenu() throws Exception {
		signIn("li@example.com", "li123");
		// 小李 answers 阿陈's reply 20003 under my weibo: both land on the second page.
		api().replyOrForward("同感", 10017, 20003, true, false);
		for (int i = 1; i <= 20; i++) {
			api().replyOrForward("回复" + i, 10017, 0, true, false);
		}
		MessageActivity messages = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button1);
		messages.findViewById(R.id.message_tab_reply).performClick();
		AppHost.settle();
		ListView list = messages.replyListView;
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(20, AppHost.rows(list));
		assertEquals("回复20", content(list, 0));
		AppHost.tapMore(list);
		// The second page adds 5 rows for 25 in all. Row 20 is the answer, and its root is the
		// reply it quotes.
		assertEquals(25, AppHost.rows(list));
		assertEquals("同感", content(list, 20));
		assertEquals("回复我的回复：这部我也刷了三遍。", ((Weibo) list.getItemAtPosition(20 + list.getHeaderViewsCount())).getRootWeibo().getContent());
		assertEquals("这部我也刷了三遍。", content(list, 23)); // the quoted reply's own row keeps its text
		assertEquals("就是家门口那家。", content(list, 24));

		// 影评人阿陈 replies to an older weibo of mine: the pull brings only that reply in, on top.
		signIn("chen@example.com", "chen123");
		api().replyOrForward("拍得真好", 10007, 0, true, false);
		signIn("wang@example.com", "wang123");
		AppHost.pull(list);
		assertEquals("您有1条回复更新", ShadowToast.getTextOfLatestToast());
		assertEquals(26, AppHost.rows(list));
		assertEquals("拍得真好", content(list, 0));

		// The row's 回复 button answers 阿陈's reply.
		list.getAdapter().getView(1, null, list).findViewById(R.id.weibo_read_comments).performClick();
		WeiboReplyActivity reply = (WeiboReplyActivity) AppHost.next();
		((EditText) reply.findViewById(R.id.item_content)).setText("谢谢阿陈");
		reply.findViewById(R.id.send_btn).performClick();
		AppHost.settle();
		// The answer is checked from the replied-to account: its newest reply carries the text and
		// belongs to weibo 10007.
		signIn("chen@example.com", "chen123");
		List<?> chenReplies = api().listReplies(1, false);
		Weibo answer = (Weibo) chenReplies.get(0);
		assertEquals("谢谢阿陈", answer.getContent());
		assertEquals(Long.valueOf(10007), answer.getTweetId());
		signIn("wang@example.com", "wang123");

		// Tapping the row opens its menu: user page, reply, detail.
		String[] opened = new String[3];
		// Each pass taps the same row again to reopen its menu. Items 0 to 2 open the user page,
		// the reply screen and the detail.
		for (int item = 0; item < 3; item++) {
			shadowOf(list).performItemClick(1);
			AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
			shadowOf(menu).clickOnItem(item);
			Activity next = AppHost.next();
			opened[item] = next.getClass().getSimpleName() + " " + AppHost.visibleText(next);
		}
		assertTrue(opened[0], opened[0].startsWith("UserInfoActivity") && opened[0].contains("影评人阿陈"));
		assertTrue(opened[1], opened[1].startsWith("WeiboReplyActivity") && opened[1].contains("原文：拍得真好"));
		assertTrue(opened[2], opened[2].startsWith("WeiboDetailActivity") && opened[2].contains("下班路上听了一整张电影原声。"));
	}

	/** The poll's notifications show the server's unread counts; reading a list and pulling it clears them. */
	@Test
	public void unreadCountsFallWhenTheListIsRead() throws Exception {
		signIn("li@example.com", "li123");
		AppHost.post("@影迷小王 在吗");
		api().replyOrForward("在吗", 10022, 0, true, false);
		api().sendPrivateMessage("1001", "在吗");
		// Five conversations make the private list long enough to pull.
		sendAs("zhang@example.com", "zhang123", 1001, "剧本看了吗");
		sendAs("brand@example.com", "brand123", 1001, "首映礼邀请");
		sendAs("zhao@example.com", "zhao123", 1001, "你好");
		TabActivity menu = AppHost.loginToMenu("wang@example.com", "wang123");
		AppHost.currentTab(menu);
		// Waits, with a limit of 5000, for the poll's notifications; ids 20, 30 and 40 carry the
		// @, reply and private counts.
		ShadowNotificationManager nm = AppHost.awaitNotices(5000);
		assertEquals("4条新@我的，点击或刷新查看", nm.getNotification(20).tickerText.toString());
		assertEquals("5条新回复我的，点击或刷新查看", nm.getNotification(30).tickerText.toString());
		assertEquals("7条新私信，点击或刷新查看", nm.getNotification(40).tickerText.toString());

		menu.findViewById(R.id.radio_button1).performClick();
		MessageActivity messages = (MessageActivity) AppHost.currentTab(menu);
		// Pulling each list removes its notification. The last pull finds nothing new, which gives
		// the 已经是最新的了 toast.
		AppHost.pull(messages.recentListView);
		assertNull(nm.getNotification(20));
		messages.findViewById(R.id.message_tab_reply).performClick();
		AppHost.settle();
		AppHost.pull(messages.replyListView);
		assertNull(nm.getNotification(30));
		messages.findViewById(R.id.message_tab_private).performClick();
		AppHost.settle();
		AppHost.pull(messages.privateListView);
		assertNull(nm.getNotification(40));
		assertEquals("已经是最新的了", ShadowToast.getTextOfLatestToast());

		// After all three pulls, the server's unread counts, refreshed into WeiboConfig, add up to
		// zero.
		api().refresh();
		assertEquals(0, WeiboConfig.atCount + WeiboConfig.replyCount + WeiboConfig.messageCount);
	}

	/** With nothing to show a tab offers "点击即可刷新"; the tap asks the server again. A page past the end drops the footer. */
	@Test
	public void emptyTabsReloadOnTapAndPagingStops() throws Exception {
		// This account has no mentions or private messages, so each tab shows its tap-to-refresh
		// note.
		MessageActivity messages = AppHost.openTab("zhao@example.com", "zhao123", R.id.radio_button1);
		assertTrue(AppHost.visibleText(messages.emptyViewFlipper).contains("没有人提到我,点击即可刷新"));
		messages.findViewById(R.id.message_tab_private).performClick();
		AppHost.settle();
		assertTrue(AppHost.visibleText(messages.emptyViewFlipper).contains("没有人给我发私信,点击即可刷新"));

		signIn("li@example.com", "li123");
		for (int i = 1; i <= 20; i++) {
			AppHost.post("@新人小赵 欢迎" + i);
		}
		api().sendPrivateMessage("1006", "欢迎新人");
		signIn("zhao@example.com", "zhao123");

		// Tapping the flipper's first child on the private tab asks the server again, hides the
		// flipper and shows the new message.
		messages.emptyViewFlipper.getChildAt(0).performClick();
		AppHost.settle();
		assertEquals(View.GONE, messages.emptyViewFlipper.getVisibility());
		assertEquals(View.VISIBLE, messages.privateListView.getVisibility());
		assertEquals("欢迎新人", content(messages.privateListView, 0));

		messages.findViewById(R.id.message_tab_recent).performClick();
		AppHost.settle();
		ListView list = messages.recentListView;
		assertEquals(20, AppHost.rows(list));
		// With exactly 20 mentions and none older, the next page is empty: it toasts, the footer
		// is removed and the count stays at 20.
		AppHost.tapMore(list);
		assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getFooterViewsCount());
		assertEquals(20, AppHost.rows(list));
	}
}
