package com.dravenix.weibo.activity.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravenix.weibo.AppHost;
import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.center.UserInfoActivity;
import com.dravenix.weibo.activity.search.SearchActivity;
import com.dravenix.weibo.activity.weibo.WeiboTopicActivity;
import com.dravenix.weibo.api.WeiboApiImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SquareTest {
	@Before
	public void setUp() throws Exception {
		AppHost.startServer();
	}

	@After
	public void tearDown() {
		AppHost.stopServer();
	}

	/** Logs in and opens the square tab. */
	static SquareActivity openSquare(String user, String password) throws Exception {
		TabActivity menu = AppHost.loginToMenu(user, password);
		menu.findViewById(R.id.radio_button2).performClick();
		return (SquareActivity) AppHost.currentTab(menu);
	}

	/** Taps a row of one of the square's two lists and returns the screen it opens. */
	static Activity open(SquareActivity square, int list, int position) throws Exception {
		shadowOf((ListView) square.findViewById(list)).performItemClick(position);
		return AppHost.next();
	}

	/** The row of the sub-page list showing the given text, scrolled into view. */
	static View row(Activity page, String text) {
		ListView list = page.findViewById(R.id.subpage_list);
		for (int pos = 0; pos < list.getCount(); pos++) {
			list.setSelection(pos);
			AppHost.settle();
			View row = list.getChildAt(pos - list.getFirstVisiblePosition());
			if (AppHost.visibleText(row).contains(text)) {
				return row;
			}
		}
		throw new AssertionError("no row with " + text);
	}

	static String title(Activity page) {
		return ((TextView) page.findViewById(R.id.subpage_title)).getText().toString();
	}

	static void tap(View row, int button) {
		row.findViewById(button).performClick();
		AppHost.settle();
	}

	@Test
	public void searchBar() throws Exception {
		SquareActivity square = openSquare("wang@example.com", "wang123");
		square.findViewById(R.id.weibo_navbar_search).performClick();
		Activity search = AppHost.next();
		assertTrue(search instanceof SearchActivity);
		((TextView) search.findViewById(R.id.search_edit)).setText("远山");
		search.findViewById(R.id.sure_search_button).performClick();
		AppHost.settle();
		assertTrue(AppHost.visibleText(search.findViewById(R.id.search_weibo_list)).contains("今晚重温《远山》"));
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(search.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(search).getResultCode());
	}

	@Test
	public void hotTopics() throws Exception {
		SquareActivity square = openSquare("wang@example.com", "wang123");
		Activity hot = open(square, R.id.square_top, 0);
		assertEquals("热门话题", title(hot));
		View row = row(hot, "周末看什么");
		ListView list = hot.findViewById(R.id.subpage_list);
		shadowOf(list).performItemClick(list.getFirstVisiblePosition() + list.indexOfChild(row));
		Activity topic = AppHost.next();
		assertTrue(topic instanceof WeiboTopicActivity);
		assertEquals("周末看什么", topic.getIntent().getStringExtra("topic"));
		assertTrue(AppHost.visibleText(topic).contains("求推荐轻松一点的喜剧"));

		Activity stars = open(square, R.id.square_top, 1);
		assertEquals("热门明星", title(stars));
		row(stars, "导演日记");
		Activity directors = open(square, R.id.square_top, 2);
		assertEquals("热门导演", title(directors));
		row(directors, "星河彼岸");
	}

	@Test
	public void hotMovies() throws Exception {
		SquareActivity square = openSquare("wang@example.com", "wang123");
		Activity movies = open(square, R.id.square_top, 3);
		assertEquals("热门电影", title(movies));
		View row = row(movies, "长夜将明");
		assertTrue(AppHost.visibleText(row).contains("8\n.8\n"));
		assertTrue(AppHost.visibleText(row).contains("周默"));
		tap(row, R.id.movie_join);
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, row.findViewById(R.id.movie_leave).getVisibility());

		movies = open(square, R.id.square_top, 3);
		row = row(movies, "长夜将明");
		assertEquals(View.GONE, row.findViewById(R.id.movie_join).getVisibility());
		tap(row, R.id.movie_leave);
		assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, row.findViewById(R.id.movie_join).getVisibility());

		movies = open(square, R.id.square_top, 3);
		assertEquals(View.VISIBLE, row(movies, "长夜将明").findViewById(R.id.movie_join).getVisibility());
		assertEquals(View.VISIBLE, row(movies, "小城故事").findViewById(R.id.movie_leave).getVisibility());
	}

	@Test
	public void userGroups() throws Exception {
		SquareActivity square = openSquare("wang@example.com", "wang123");
		Activity group = open(square, R.id.square_bottom, 1);
		assertEquals("即将上映", title(group));
		View zhao = row(group, "新人小赵");
		tap(zhao, R.id.star_follow);
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, zhao.findViewById(R.id.star_cancel).getVisibility());
		assertEquals(2, WeiboApiImpl.getInstance().getResultItem(1006, 0).getAttentionType());

		group = open(square, R.id.square_bottom, 1);
		zhao = row(group, "新人小赵");
		tap(zhao, R.id.star_cancel);
		assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, zhao.findViewById(R.id.star_follow).getVisibility());
		assertEquals(1, WeiboApiImpl.getInstance().getResultItem(1006, 0).getAttentionType());

		ListView list = group.findViewById(R.id.subpage_list);
		shadowOf(list).performItemClick(list.getFirstVisiblePosition() + list.indexOfChild(zhao));
		Activity user = AppHost.next();
		assertTrue(user instanceof UserInfoActivity);
		assertEquals(1006L, user.getIntent().getLongExtra("userId", 0));

		Activity vip = open(square, R.id.square_bottom, 0);
		assertEquals("正在热映", title(vip));
		assertTrue(AppHost.visibleText(row(vip, "导演老张")).contains("知名导演"));
		Activity brands = open(square, R.id.square_bottom, 2);
		assertEquals("即将上映特辑", title(brands));
		row(brands, "光影影业");
	}

	/** A follow the server refuses (the other user blacklisted me) shows its error and keeps the row. */
	@Test
	public void refusedFollow() throws Exception {
		SquareActivity square = openSquare("spam@example.com", "spam123");
		Activity group = open(square, R.id.square_bottom, 1);
		View wang = row(group, "影迷小王");
		tap(wang, R.id.star_follow);
		assertEquals("对方已将你加入黑名单", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, wang.findViewById(R.id.star_follow).getVisibility());
		assertEquals(1, WeiboApiImpl.getInstance().getResultItem(1001, 0).getAttentionType());
	}
}
