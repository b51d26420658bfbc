/*
 * Exercises the home timeline tab against the test server: the first page and its cache, group
 * switching through the title dialog, pull-to-refresh, paging with the footer, the row tap and
 * long-press menu, the compose button and the companion-app dialog. Tests read data through
 * weiboList, whose indexes are one below list view positions because of the pull-to-refresh
 * header. They change server data directly through WeiboApiImpl or AppHost.post before driving the
 * UI. Pages hold 20 weibos, which fixes the sizes and adapter counts the tests expect.
 */
package com.dravenix.weibo.activity.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.dravenix.weibo.AppHost;
import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.MenuActivity;
import com.dravenix.weibo.activity.WelcomeActivity;
import com.dravenix.weibo.activity.center.MtimeWebBrowser;
import com.dravenix.weibo.activity.center.UserInfoActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.Group;
import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.util.WeiboConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs W1-W7: the home timeline (WeiboActivity, MenuActivity's first tab). */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest extends AppHost.WithServer {
	/**
	 * Returns the tweet id at a weiboList index, not at a list view position.
	 */
	static long id(WeiboActivity home, int index) {
		return ((Weibo) home.weiboList.get(index)).getTweetId();
	}

	/**
	 * Linear search by tweet id. It returns -1 when the weibo is not in the loaded list.
	 */
	static int indexOf(WeiboActivity home, long tweetId) {
		for (int i = 0; i < home.weiboList.size(); i++) {
			if (id(home, i) == tweetId) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void timelineOnOpenShowsGroupsAndNewest20AndIsCachedForNextStart() throws Exception {
		WeiboActivity home = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button0);
		assertEquals("影迷小王", home.headerTitle.getText().toString());
		List<String> groups = new ArrayList<String>();
		// pendingNotices holds the groups loaded on open as Group objects, in this order.
		for (Object g : WeiboConfig.pendingNotices) {
			groups.add(((Group) g).getGroupName());
		}
		assertEquals("[全部, 好友, 影视圈]", groups.toString());
		// 29 weibos of wang and those he follows: the newest 20, newest first, with a load-more footer
		assertEquals(20, home.weiboList.size());
		assertEquals(10031L, id(home, 0));
		assertEquals(10010L, id(home, 19));
		// The weibo is left out even though its id falls between the first and the 20th shown.
		assertEquals(-1, indexOf(home, 10027L)); // spam user, not followed
		assertTrue(AppHost.visibleText(home.listView).contains("刚看完，眼睛都哭肿了"));
		// A full page keeps the load-more footer.
		assertNotNull(AppHost.footer(home.listView));

		// Next start, with the server gone: the saved login and the cached timeline
		AppHost.stopServer();
		// The server is already stopped, so the next start can use only saved data. The welcome
		// screen goes straight to the menu without a login, and the first tab shows the same 20
		// weibos.
		Activity menu = AppHost.launch(WelcomeActivity.class);
		menu = AppHost.next();
		assertTrue(menu instanceof MenuActivity);
		WeiboActivity again = (WeiboActivity) AppHost.currentTab((MenuActivity) menu);
		assertEquals(20, again.weiboList.size());
		assertEquals(10031L, id(again, 0));
		assertEquals(View.VISIBLE, again.listView.getVisibility());
	}

	@Test
	public void emptyGroupShowsTapToRefreshViewWhoseTapReloads() throws Exception {
		MenuActivity menu = (MenuActivity) AppHost.loginToMenu("wang@example.com", "wang123");
		// The group is created through the API, so it is empty and lands after the three existing
		// groups, at index 3.
		Group empty = WeiboApiImpl.getInstance().createGroup("新人");
		WeiboActivity home = (WeiboActivity) AppHost.currentTab(menu);
		home.findViewById(R.id.base_layout).performClick();
		ListView groups = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.recent_list_view);
		assertEquals("新人", groups.getAdapter().getItem(3));
		shadowOf(groups).performItemClick(3);
		AppHost.settle();
		assertEquals("新人", home.headerTitle.getText().toString());
		// An empty group hides the list and shows a tap-to-refresh hint in contentLayout instead.
		assertEquals(View.GONE, home.listView.getVisibility());
		String shown = AppHost.visibleText(home.contentLayout);
		assertTrue(shown, shown.contains("暂无微评，点击即可刷新"));

		// 新人小赵 joins the group; a tap on the hint reloads it
		assertTrue(WeiboApiImpl.getInstance().setUserGroup(1006, String.valueOf(empty.getGroupId())).isSuccess());
		// The hint is the first child of contentLayout. Tapping it reloads the current group and
		// swaps the list back in.
		home.contentLayout.getChildAt(0).performClick();
		AppHost.settle();
		assertEquals(View.VISIBLE, home.listView.getVisibility());
		assertEquals(View.GONE, home.contentLayout.getVisibility());
		assertEquals(1, home.weiboList.size());
		assertEquals(10023L, id(home, 0));
	}

	@Test
	public void pullToRefreshPrependsNewerWeibosWithCountToast() throws Exception {
		WeiboActivity home = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button0);
		AppHost.post("刚买到《远山》的票");
		AppHost.post("晚上七点的场次");
		// A pull fetches only weibos newer than the head of the list and prepends them newest
		// first.
		AppHost.pull(home.listView);
		assertEquals("您有2条信息更新", ShadowToast.getTextOfLatestToast());
		assertEquals(22, home.weiboList.size());
		assertEquals("晚上七点的场次", ((Weibo) home.weiboList.get(0)).getContent());
		assertEquals("刚买到《远山》的票", ((Weibo) home.weiboList.get(1)).getContent());
		assertEquals(10031L, id(home, 2));
		// 22 weibos plus the header and footer rows.
		assertEquals(24, home.listView.getAdapter().getCount());

		// nothing newer; a tap on the pull-to-refresh header refreshes as a pull does
		((HeaderViewListAdapter) home.listView.getAdapter()).getView(0, null, home.listView).performClick();
		AppHost.settle();
		// With nothing newer, the refresh reports load_failed and leaves the list unchanged.
		assertEquals(home.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(22, home.weiboList.size());
	}

	@Test
	public void loadMoreAppendsTheNextWeibosAndTheFooterGoesAtTheEnd() throws Exception {
		WeiboActivity home = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button0);
		// The footer view is kept before the tap so that its visibility can be checked afterwards.
		View more = AppHost.footer(home.listView);
		AppHost.tapMore(home.listView);
		assertEquals(29, home.weiboList.size());
		assertEquals(10009L, id(home, 20));
		assertEquals(10001L, id(home, 28));
		// 29 weibos plus the header and footer.
		assertEquals(31, home.listView.getAdapter().getCount());
		// the last 9 were fewer than a page: the footer is hidden
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test
	public void loadMoreAtTheEndToastsAndRemovesTheFooter() throws Exception {
		MenuActivity menu = (MenuActivity) AppHost.loginToMenu("wang@example.com", "wang123");
		// Eleven more posts make 40, so the second page is a full 20 and the footer stays.
		for (int i = 1; i <= 11; i++) {
			AppHost.post("第" + i + "条");
		}
		WeiboActivity home = (WeiboActivity) AppHost.currentTab(menu);
		AppHost.tapMore(home.listView);
		assertEquals(40, home.weiboList.size());
		// The next fetch returns nothing: a toast, an unchanged list, and the footer gone from the
		// list entirely, where a short last page only hides it.
		AppHost.tapMore(home.listView);
		assertEquals(home.getString(R.string.no_more_result), ShadowToast.getTextOfLatestToast());
		assertEquals(40, home.weiboList.size());
		assertEquals(null, AppHost.footer(home.listView));
	}

	@Test
	public void switchGroupThroughTheTitleDialog() throws Exception {
		WeiboActivity home = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button0);
		home.findViewById(R.id.base_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView groups = (ListView) dialog.findViewById(R.id.recent_list_view);
		assertEquals(3, groups.getAdapter().getCount());
		shadowOf(groups).performItemClick(1);
		AppHost.settle();
		assertFalse(dialog.isShowing());
		assertEquals("好友", home.headerTitle.getText().toString());
		// Picking a group dismisses the dialog, shows its name as the title and loads only that
		// group's 14 weibos.
		assertEquals(14, home.weiboList.size());
		for (Object w : home.weiboList) {
			long by = ((Weibo) w).getGroupId();
			assertTrue(by == 1002 || by == 1005);
		}
		// back to 全部
		home.findViewById(R.id.base_layout).performClick();
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.recent_list_view)).performItemClick(0);
		AppHost.settle();
		// Going back to the first entry restores the user's nickname as the title, not the entry's
		// name.
		assertEquals("影迷小王", home.headerTitle.getText().toString());
		assertEquals(10031L, id(home, 0));
		assertEquals(20, home.weiboList.size());
		// load more goes on with 全部's weibos, not the last group's
		AppHost.tapMore(home.listView);
		assertEquals(29, home.weiboList.size());
		assertEquals(10009L, id(home, 20));
	}

	@Test
	public void rowTapOpensDetailAndLongPressMenuActs() throws Exception {
		WeiboActivity home = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button0);
		// This is a weiboList index. The list view positions below add one for the header.
		int row = indexOf(home, 10026L); // 电影控小李: 买了新的投影仪
		shadowOf(home.listView).performItemClick(row + 1);
		Activity detail = AppHost.next();
		assertTrue(detail instanceof WeiboDetailActivity);
		assertTrue(AppHost.visibleText(detail).contains("买了新的投影仪，客厅变影院！"));

		ListView list = home.listView;
		String[] expect = { "转发", "回复" };
		for (int item = 0; item < 2; item++) {
			// The listener is called directly with no view and id 0, so only the position drives
			// the menu. The menu is reopened before each item.
			list.getOnItemLongClickListener().onItemLongClick(list, null, row + 1, 0);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
			Activity reply = AppHost.next();
			assertTrue(reply instanceof WeiboReplyActivity);
			// Forward and reply both open WeiboReplyActivity for the same tweet. Only the screen
			// text tells them apart.
			assertEquals(10026L, ((WeiboReplyActivity) reply).tweetId);
			String shown = AppHost.visibleText(reply);
			assertTrue(shown, shown.contains(expect[item]) && shown.contains("原文：买了新的投影仪"));
		}

		// favourite → toast, and the weibo is in the favourites list
		list.getOnItemLongClickListener().onItemLongClick(list, null, row + 1, 0);
		// Item 2 adds the weibo to favourites. The check then reads page 1 of the favourites
		// straight from the API.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		AppHost.settle();
		assertEquals("微评收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(10026L, (long) ((Weibo) WeiboApiImpl.getInstance().listFavorites(home, 1).get(0)).getTweetId());

		// author's page
		list.getOnItemLongClickListener().onItemLongClick(list, null, row + 1, 0);
		// Item 3 opens the author's page and passes the author's id as the userId extra.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		Activity user = AppHost.next();
		assertTrue(user instanceof UserInfoActivity);
		assertEquals(1002L, user.getIntent().getLongExtra("userId", 0));
	}

	@Test
	public void composeButtonOpensTheSendScreen() throws Exception {
		WeiboActivity home = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button0);
		home.findViewById(R.id.post_button).performClick();
		assertTrue(AppHost.next() instanceof WeiboSendActivity);
	}

	@Test
	public void companionAppNotInstalledOffersTheDownloadPage() throws Exception {
		WeiboActivity home = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button0);
		// logout_button opens a dialog that says the companion app is not installed and offers a
		// download.
		home.findViewById(R.id.logout_button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("示例应用尚未安装，是否现在去下载？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.settle();
		assertFalse(dialog.isShowing());
		// Declining only closes the dialog. No activity is started.
		assertEquals(null, AppHost.next());

		home.findViewById(R.id.logout_button).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Accepting opens the in-app browser with the download address in the url extra.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.settle();
		Activity browser = AppHost.next();
		assertTrue(browser instanceof MtimeWebBrowser);
		assertEquals("http://m.app.example/download/Movie/android", browser.getIntent().getStringExtra("url"));
	}
}
