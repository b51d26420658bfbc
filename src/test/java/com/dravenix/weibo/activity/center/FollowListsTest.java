/*
 * Tests the centre's paged lists against a seed enlarged so that each list needs a second page:
 * followings with group filter and search, fans, own weibos, favourites, the blacklist and another
 * user's lists. Each test logs in, opens a list and checks for 20 rows. It taps more once, checks
 * the total and that the more control then hides, then opens a row and checks the intent the next
 * screen received. The server starts with the extra seed before each test and stops after it.
 */
package com.dravenix.weibo.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dravenix.weibo.AppHost;
import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.weibo.WeiboDetailActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.User;
import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.util.WeiboConfig;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The centre's lists, each longer than a page: the seed plus 60 users (following and followed by
 * 影迷小王 and 电影控小李, or on 影迷小王's blacklist) and 20 older weibos of 影迷小王, all in his favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowListsTest {
	@Before
	public void start() throws Exception {
		// The lambda edits the seed JSON before the server starts. Users 2001-2060 all get
		// password pw and a nickname of 影迷 plus their id.
		AppHost.startServer(seed -> {
			for (int id = 2001; id <= 2060; id++) {
				seed.getJSONArray("users").put(new JSONObject().put("id", id).put("email", id + "@example.com")
						.put("password", "pw").put("nick", "影迷" + id));
				// 1001 and 1002 follow 2001-2020, 2021-2040 follow 1001 and 1002, 1001 blacklists 2041-2060
				for (int me = 1001; me <= (id <= 2040 ? 1002 : 1001); me++) {
					seed.getJSONArray(id <= 2040 ? "follows" : "blacklist")
							.put(id <= 2020 || id > 2040 ? new JSONArray().put(me).put(id) : new JSONArray().put(id).put(me));
				}
			}
			for (int id = 9001; id <= 9020; id++) {
				// ago runs from 10999 for 9001 down to 10980 for 9020, so 9020 is the most recent
				// of the twenty. Each of the twenty is also a favourite of 1001.
				seed.getJSONArray("weibos").put(new JSONObject().put("id", id).put("by", 1001).put("ago", 20000 - id)
						.put("text", "旧微评" + id).put("from", "网页"));
				seed.getJSONArray("favorites").put(new JSONArray().put(1001).put(id));
			}
		});
	}

	@After
	public void stop() {
		AppHost.stopServer();
	}

	/**
	 * Builds row i through the adapter with no recycled view and returns its visible text, so any
	 * row can be read without scrolling the list on screen.
	 */
	static String row(ListView list, int i) {
		return AppHost.visibleText(list.getAdapter().getView(i, null, list));
	}

	@Test
	public void followingsByGroupSearchMoreAndUserPage() throws Exception {
		TabActivity menu = AppHost.loginToMenu("wang@example.com", "wang123");
		AppHost.currentTab(menu); // the timeline tab the app shows first loads the groups
		menu.findViewById(R.id.radio_button4).performClick();
		AppHost.currentTab(menu).findViewById(R.id.center_mircoblogdel).performClick();
		AttentionActivity attention = (AttentionActivity) CenterTest.openTab(CenterTest.CENTER_TABS);
		ListView list = (ListView) attention.findViewById(R.id.listView);
		assertEquals(20, AppHost.rows(list));
		assertEquals(View.GONE, AppHost.tapMore(list).getVisibility()); // 4 on page 2: the end
		// 24 is the 20 seeded followings 2001-2020 plus 4 from the base seed.
		assertEquals(24, AppHost.rows(list));

		// Tapping the body opens a dialog of groups, where row 2 is 影视圈. Picking it filters the
		// list to that group's 2 members, one of whom is 导演老张.
		attention.findViewById(R.id.cell_normal_txv_body).performClick();
		ListView groups = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		assertEquals("影视圈\n", row(groups, 2));
		shadowOf(groups).performItemClick(2);
		AppHost.settle();
		assertTrue(AppHost.visibleText(attention).contains("影视圈"));
		assertEquals(2, AppHost.rows(list));
		assertTrue(row(list, 0).startsWith("导演老张") || row(list, 1).startsWith("导演老张"));

		((EditText) attention.findViewById(R.id.contentEdit)).setText("小李");
		attention.findViewById(R.id.attentionButton).performClick();
		AppHost.settle();
		assertEquals(1, AppHost.rows(list));
		assertTrue(row(list, 0).startsWith("电影控小李"));
		shadowOf(list).performItemClick(0);
		Activity page = AppHost.next();
		assertTrue(page instanceof UserInfoActivity);
		assertEquals(1002, page.getIntent().getLongExtra("userId", 0));
	}

	@Test
	public void fansListClearsTheNewFansNoticeAndPages() throws Exception {
		TabActivity menu = AppHost.loginToMenu("wang@example.com", "wang123");
		AppHost.currentTab(menu); // the timeline starts the new-message poll
		// Waits, bounded by 5000, for the poll to post notification 50. Opening the fans list must
		// then cancel it.
		ShadowNotificationManager notices = AppHost.awaitNotices(5000);
		assertTrue(notices.getNotification(50) != null);
		menu.findViewById(R.id.radio_button4).performClick();
		AppHost.currentTab(menu).findViewById(R.id.center_fans).performClick();
		FansActivity fans = (FansActivity) CenterTest.openTab(CenterTest.CENTER_TABS);
		assertNull(notices.getNotification(50));
		ListView list = (ListView) fans.findViewById(R.id.sync_set_list);
		assertEquals(20, AppHost.rows(list));
		assertEquals(View.GONE, AppHost.tapMore(list).getVisibility());
		// 22 is the 20 seeded fans 2021-2040 plus 2 from the base seed.
		assertEquals(22, AppHost.rows(list));
		// A fresh poll made after the list was read counts no new fans, so loading the list also
		// marks them as seen on the server.
		WeiboApiImpl.getInstance().refresh();
		assertEquals(0, WeiboConfig.fanCount); // the server counts them as seen

		String first = row(list, 0);
		shadowOf(list).performItemClick(0);
		Activity page = AppHost.next();
		assertTrue(page instanceof UserInfoActivity);
		// The first row starts with the nickname of fansList's first user, and the click passes
		// that user's id, so the row order follows fansList.
		assertTrue(first.startsWith(((User) fans.fansList.get(0)).getNickName()));
		assertEquals(((User) fans.fansList.get(0)).getUserIdValue(), page.getIntent().getLongExtra("userId", 0));
	}

	@Test
	public void myWeibosAndFavouritesPageAndOpenDetail() throws Exception {
		CenterActivity center = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button4);
		center.findViewById(R.id.center_guanzhu).performClick();
		MyMicroblogActivity mine = (MyMicroblogActivity) CenterTest.openTab(CenterTest.CENTER_TABS);
		ListView list = (ListView) mine.findViewById(R.id.comment_all);
		assertEquals(20, AppHost.rows(list));
		AppHost.tapMore(list);
		// 25 is the 20 seeded old weibos plus 5 base ones. Every row is by 影迷小王, and a base weibo
		// comes first.
		assertEquals(25, AppHost.rows(list));
		for (int i = 0; i < 25; i++) {
			assertTrue(row(list, i).startsWith("影迷小王"));
		}
		assertTrue(row(list, 0).contains("周末在广州看了场午夜场。"));
		shadowOf(list).performItemClick(0);
		Activity detail = AppHost.next();
		assertTrue(detail instanceof WeiboDetailActivity);
		// The detail screen gets the Weibo object itself in the "obj" extra.
		assertEquals("周末在广州看了场午夜场。", ((Weibo) detail.getIntent().getSerializableExtra("obj")).getContent());

		center.findViewById(R.id.center_collection).performClick();
		CollectionActivity favourites = (CollectionActivity) CenterTest.openTab(CenterTest.CENTER_TABS);
		list = (ListView) favourites.findViewById(R.id.collect_list);
		assertEquals(20, AppHost.rows(list));
		assertEquals(View.GONE, AppHost.tapMore(list).getVisibility());
		// 22 is the 20 seeded favourites plus 2 base ones. Row 0 is 旧微评9020, and the last row, 21,
		// opens a base weibo.
		assertEquals(22, AppHost.rows(list));
		assertTrue(row(list, 0).contains("旧微评9020"));
		shadowOf(list).performItemClick(21);
		detail = AppHost.next();
		assertEquals("片场的一个黄昏。", ((Weibo) detail.getIntent().getSerializableExtra("obj")).getContent());
	}

	@Test
	public void blacklistPagesUnblocksWithConfirmAndOpensUser() throws Exception {
		CenterActivity center = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button4);
		BlackListActivity black = (BlackListActivity) AppHost.openRow(center, R.id.center_menulist, 1);
		ListView list = (ListView) black.findViewById(R.id.listView);
		assertEquals(20, AppHost.rows(list));
		assertEquals(View.GONE, AppHost.tapMore(list).getVisibility());
		// 21 is the blocked users 2041-2060 plus 1 base entry.
		assertEquals(21, AppHost.rows(list));

		// The row view is built directly so that its unblock button can be clicked. Its first text
		// line is the nickname, and blacklist's first user supplies the id to check against.
		View row = list.getAdapter().getView(0, null, list);
		String nick = AppHost.visibleText(row).split("\n")[0];
		long id = ((User) black.blacklist.get(0)).getUserIdValue();
		row.findViewById(R.id.forward).performClick();
		// Unblocking asks for confirmation. The positive button removes the user on screen,
		// leaving 20 rows, and on the server, where page 1 of the blacklist now holds 20 users,
		// none of them with that id.
		AppHost.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("解除黑名单成功", ShadowToast.getTextOfLatestToast());
		assertEquals(20, AppHost.rows(list));
		assertTrue(!row(list, 0).startsWith(nick));
		List left = WeiboApiImpl.getInstance().listBlacklist(1);
		assertEquals(20, left.size());
		for (Object u : left) {
			assertTrue(((User) u).getUserIdValue() != id);
		}

		shadowOf(list).performItemClick(0);
		Activity page = AppHost.next();
		assertTrue(page instanceof UserInfoActivity);
		assertEquals(((User) black.blacklist.get(0)).getUserIdValue(), page.getIntent().getLongExtra("userId", 0));
	}

	@Test
	public void anotherUsersFollowingsAndFansPage() throws Exception {
		// Finds 电影控小李 (1002) through search and opens his page. The seed gives him 20 followings
		// and 20 fans on top of the base seed's, so each of his two list tabs reaches 22 after one
		// more.
		AppHost.openTab("wang@example.com", "wang123", R.id.radio_button4).findViewById(R.id.center_mircoblogdel).performClick();
		AttentionActivity attention = (AttentionActivity) CenterTest.openTab(CenterTest.CENTER_TABS);
		((EditText) attention.findViewById(R.id.contentEdit)).setText("小李");
		attention.findViewById(R.id.attentionButton).performClick();
		AppHost.settle();
		shadowOf((ListView) attention.findViewById(R.id.listView)).performItemClick(0);
		UserInfoActivity page = (UserInfoActivity) AppHost.next();
		int[] tabs = { R.id.ll_weibo, R.id.ll_group };
		for (int tab : tabs) {
			page.findViewById(tab).performClick();
			ListView list = (ListView) CenterTest.openTab(CenterTest.OTHER_TABS).findViewById(R.id.commentwithproductlist);
			assertEquals(20, AppHost.rows(list));
			assertEquals(View.GONE, AppHost.tapMore(list).getVisibility());
			assertEquals(22, AppHost.rows(list));
		}
	}
}
