/*
 * Robolectric tests of the search tab, run against a server seeded with twenty extra users whose
 * nicks contain the keyword. search types a keyword, taps the search button and settles. history
 * taps the input and reads back the strings its dropdown adapter offers. The tests cover paging
 * both weibo and user results, following and unfollowing from a user row, opening results, the
 * tab's back and empty-input rules, and the order of the keyword history.
 */
package com.dravenix.weibo.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.dravenix.weibo.AppHost;
import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.center.UserInfoActivity;
import com.dravenix.weibo.activity.weibo.WeiboDetailActivity;
import com.dravenix.weibo.api.WeiboApiImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The seed plus 20 users named 小影迷…: a user search for 小 runs to a second page. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	@Before
	public void setUp() throws Exception {
		// Ids 2001 to 2020 are added, so a user search for the shared character returns more than
		// one page.
		AppHost.startServer(seed -> {
			for (int id = 2001; id <= 2020; id++) {
				seed.getJSONArray("users").put(new JSONObject().put("id", id).put("email", id + "@example.com")
						.put("password", "pw").put("nick", "小影迷" + id));
			}
		});
	}

	@After
	public void tearDown() {
		AppHost.stopServer();
	}

	/**
	 * The search runs only on the button, not on typing. settle lets the results arrive before the
	 * caller reads the list.
	 */
	static void search(Activity search, String keyword) {
		((AutoCompleteTextView) search.findViewById(R.id.search_edit)).setText(keyword);
		search.findViewById(R.id.sure_search_button).performClick();
		AppHost.settle();
	}

	/** The search history the input's dropdown offers after a tap on it. */
	static List<String> history(Activity search) {
		AutoCompleteTextView input = search.findViewById(R.id.search_edit);
		// The click is what fills the dropdown adapter, so the adapter is read only after it.
		input.performClick();
		List<String> items = new ArrayList<String>();
		Adapter adapter = input.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add((String) adapter.getItem(i));
		}
		return items;
	}

	@Test
	public void searchWeibos() throws Exception {
		SearchActivity search = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button3);
		// Three new posts ending in the full stop join the seeded ones. Together they give 21
		// matches: a full page of 20 plus 1.
		for (int i = 1; i <= 3; i++) {
			AppHost.post("第" + i + "次看。");
		}
		search(search, "。");
		ListView list = search.findViewById(R.id.search_weibo_list);
		assertEquals(20, AppHost.rows(list));
		assertTrue(AppHost.visibleText(list).contains("第3次看。"));

		View footer = AppHost.tapMore(list);
		// Page 2 adds the single remaining match, so the footer hides at 21 rows.
		assertEquals(21, AppHost.rows(list));
		assertEquals(View.GONE, footer.getVisibility());

		// Position 20 is the row that load more added.
		shadowOf(list).performItemClick(20);
		Activity detail = AppHost.next();
		assertTrue(detail instanceof WeiboDetailActivity);
		assertTrue(AppHost.visibleText(detail).contains("《星河彼岸》定档下月，敬请期待。"));
		// The keyword appears once in the history even though two pages were loaded for it.
		assertEquals("[。]", history(search).toString());
	}

	@Test
	public void searchUsers() throws Exception {
		SearchActivity search = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button3);
		// This switches the tab to user results before searching.
		search.findViewById(R.id.search_user_button).performClick();
		search(search, "小");
		ListView list = search.findViewById(R.id.search_user_list);
		assertEquals(20, AppHost.rows(list));
		// 20 + 3 = 23 users match, and user 2020 is the last, at position 22.
		assertEquals(View.GONE, AppHost.tapMore(list).getVisibility()); // 3 on page 2: the end
		assertEquals(23, AppHost.rows(list));
		assertEquals(22, list.getPositionForView(AppHost.row(list, "小影迷2020")));
		// A user already followed shows the followed button, not the follow one.
		assertEquals(View.VISIBLE, AppHost.row(list, "电影控小李").findViewById(R.id.friend_fan_followed_btn).getVisibility());
		View zhao = AppHost.row(list, "新人小赵");
		zhao.findViewById(R.id.friend_fan_follow_btn).performClick();
		AppHost.settle();
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, zhao.findViewById(R.id.friend_fan_follow_btn).getVisibility());
		// The server's attention type for user 1006 is 2 after the follow and 1 after the
		// unfollow.
		assertEquals(2, WeiboApiImpl.getInstance().getOtherUser(1006, 0).getAttentionType());

		// Searching again rebuilds the rows, so the row for 1006 is looked up afresh. Its fan
		// count now includes the follow.
		search(search, "小");
		zhao = AppHost.row(list, "新人小赵");
		assertTrue(AppHost.visibleText(zhao).contains("粉丝1"));
		assertEquals(View.VISIBLE, zhao.findViewById(R.id.friend_fan_followed_btn).getVisibility());
		zhao.findViewById(R.id.friend_fan_followed_btn).performClick();
		AppHost.settle();
		assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, zhao.findViewById(R.id.friend_fan_follow_btn).getVisibility());
		assertEquals(1, WeiboApiImpl.getInstance().getOtherUser(1006, 0).getAttentionType());

		// The position is taken from the row view, which survives any difference between the row's
		// place in the list and its data index.
		shadowOf(list).performItemClick(list.getPositionForView(zhao));
		Activity user = AppHost.next();
		assertTrue(user instanceof UserInfoActivity);
		// The user page gets the row's id in the userId extra.
		assertEquals(1006L, user.getIntent().getLongExtra("userId", 0));
		assertEquals("[小]", history(search).toString());
	}

	/**
	 * Back on the tab asks before leaving; blank and fruitless searches; paging to the end; a new
	 * search starts again at page 1.
	 */
	@Test
	public void searchRules() throws Exception {
		SearchActivity search = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button3);
		// Back on the tab opens a confirmation dialog instead of finishing.
		AppHost.back(search);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(search.isFinishing());
		ListView list = search.findViewById(R.id.search_weibo_list);
		search(search, " ");
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		search(search, "没有这句话");
		assertEquals("没有找到相关结果", ShadowToast.getTextOfLatestToast());
		// A search with no results hides the list.
		assertEquals(View.GONE, list.getVisibility());

		search(search, "影");
		// 14 matches fit on one page, so load more finds nothing: it shows a toast and removes the
		// footer, leaving getCount at exactly 14.
		assertEquals(14, AppHost.rows(list));
		AppHost.tapMore(list);
		assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getFooterViewsCount());
		assertEquals(14, list.getCount());

		search(search, "影");
		// A new search shows the list again and starts over at page 1.
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(14, AppHost.rows(list));
		// History lists the newest keyword first. The blank search is not kept, and repeating a
		// keyword does not add it twice.
		assertEquals("[影, 没有这句话]", history(search).toString());
	}
}
