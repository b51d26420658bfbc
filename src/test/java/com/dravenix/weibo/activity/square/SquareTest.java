/*
 * Robolectric tests of the square tab, run against the server that AppHost.WithServer provides.
 * They cover its search bar, the four top entries (hot topics, stars, directors and movies) and
 * the three bottom groups. openRow opens a sub-page by container id and index, title reads the
 * sub-page heading, and tap clicks one button in a row and settles. Each follow or join is checked
 * twice: in the row's buttons and again in the server's state after reopening the page.
 */
package com.dravenix.weibo.activity.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravenix.weibo.AppHost;
import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.center.UserInfoActivity;
import com.dravenix.weibo.activity.search.SearchActivity;
import com.dravenix.weibo.activity.weibo.WeiboTopicActivity;
import com.dravenix.weibo.api.WeiboApiImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SquareTest extends AppHost.WithServer {
	/**
	 * Every square sub-page shows its heading in subpage_title.
	 */
	static String title(Activity page) {
		return ((TextView) page.findViewById(R.id.subpage_title)).getText().toString();
	}

	/**
	 * Settling after the click lets the server's answer update the row and show its toast before
	 * any assertion.
	 */
	static void tap(View row, int button) {
		row.findViewById(button).performClick();
		AppHost.settle();
	}

	@Test
	public void searchBar() throws Exception {
		// radio_button2 is the square tab.
		SquareActivity square = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button2);
		square.findViewById(R.id.weibo_navbar_search).performClick();
		Activity search = AppHost.next();
		assertTrue(search instanceof SearchActivity);
		((TextView) search.findViewById(R.id.search_edit)).setText("远山");
		search.findViewById(R.id.sure_search_button).performClick();
		AppHost.settle();
		assertTrue(AppHost.visibleText(search.findViewById(R.id.search_weibo_list)).contains("今晚重温《远山》"));
		AppHost.back(search);
		// Opened from the square, back finishes search directly and returns RESULT_CANCELED,
		// without the confirmation dialog the search tab shows.
		assertTrue(search.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(search).getResultCode());
	}

	@Test
	public void hotTopics() throws Exception {
		SquareActivity square = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button2);
		// Index 0 of square_top is hot topics. Indexes 1, 2 and 3 are stars, directors and movies,
		// as the asserted titles show.
		Activity hot = AppHost.openRow(square, R.id.square_top, 0);
		assertEquals("热门话题", title(hot));
		View row = AppHost.row(hot.findViewById(R.id.subpage_list), "周末看什么");
		ListView list = hot.findViewById(R.id.subpage_list);
		// The position comes from the row view found by its text, so the click hits that topic
		// whatever its place in the list.
		shadowOf(list).performItemClick(list.getPositionForView(row));
		Activity topic = AppHost.next();
		assertTrue(topic instanceof WeiboTopicActivity);
		// The topic page receives the topic's name in the topic extra.
		assertEquals("周末看什么", topic.getIntent().getStringExtra("topic"));
		assertTrue(AppHost.visibleText(topic).contains("求推荐轻松一点的喜剧"));

		Activity stars = AppHost.openRow(square, R.id.square_top, 1);
		assertEquals("热门明星", title(stars));
		// The returned row is unused here. The call stands as the check that a row with that text
		// is found.
		AppHost.row(stars.findViewById(R.id.subpage_list), "导演日记");
		Activity directors = AppHost.openRow(square, R.id.square_top, 2);
		assertEquals("热门导演", title(directors));
		AppHost.row(directors.findViewById(R.id.subpage_list), "星河彼岸");
	}

	@Test
	public void hotMovies() throws Exception {
		// The seed plus a movie not rated yet, listed last: its row comes from a scrolled-off rated one.
		AppHost.startServer(seed -> seed.getJSONArray("movies").put(new JSONObject(seed.getJSONArray("movies").getJSONObject(0).toString())
				.put("id", 7).put("title", "待映新片").put("rating", "")));
		SquareActivity square = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button2);
		Activity movies = AppHost.openRow(square, R.id.square_top, 3);
		assertEquals("热门电影", title(movies));
		// The added movie has an empty rating, so both rank fields must come out empty. Its row
		// view may be a recycled rated one, so any value left over from that row would fail these
		// checks.
		View unrated = AppHost.row(movies.findViewById(R.id.subpage_list), "待映新片");
		assertEquals("", ((TextView) unrated.findViewById(R.id.movie_rank_int)).getText().toString());
		assertEquals("", ((TextView) unrated.findViewById(R.id.movie_rank_dec)).getText().toString());
		View row = AppHost.row(movies.findViewById(R.id.subpage_list), "长夜将明");
		// A rating of 8.8 is split across two views, "8" and ".8", which the visible text joins
		// with newlines.
		assertTrue(AppHost.visibleText(row).contains("8\n.8\n"));
		assertTrue(AppHost.visibleText(row).contains("周默"));
		tap(row, R.id.movie_join);
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		// Joining swaps the join button for leave.
		assertEquals(View.VISIBLE, row.findViewById(R.id.movie_leave).getVisibility());

		// Reopening the page reloads it from the server, so the hidden join button proves the join
		// was stored.
		movies = AppHost.openRow(square, R.id.square_top, 3);
		row = AppHost.row(movies.findViewById(R.id.subpage_list), "长夜将明");
		assertEquals(View.GONE, row.findViewById(R.id.movie_join).getVisibility());
		tap(row, R.id.movie_leave);
		assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, row.findViewById(R.id.movie_join).getVisibility());

		movies = AppHost.openRow(square, R.id.square_top, 3);
		assertEquals(View.VISIBLE, AppHost.row(movies.findViewById(R.id.subpage_list), "长夜将明").findViewById(R.id.movie_join).getVisibility());
		// The seed already has the other movie joined, so its leave button shows without any tap.
		assertEquals(View.VISIBLE, AppHost.row(movies.findViewById(R.id.subpage_list), "小城故事").findViewById(R.id.movie_leave).getVisibility());
	}

	@Test
	public void userGroups() throws Exception {
		SquareActivity square = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button2);
		// square_bottom index 1 is this group. Index 0 and index 2 are the other two, checked at
		// the end of the test.
		Activity group = AppHost.openRow(square, R.id.square_bottom, 1);
		assertEquals("即将上映", title(group));
		View zhao = AppHost.row(group.findViewById(R.id.subpage_list), "新人小赵");
		tap(zhao, R.id.star_follow);
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, zhao.findViewById(R.id.star_cancel).getVisibility());
		// Attention type 2 after the follow and 1 after the cancel confirm the server state, not
		// just the button.
		assertEquals(2, WeiboApiImpl.getInstance().getOtherUser(1006, 0).getAttentionType());

		group = AppHost.openRow(square, R.id.square_bottom, 1);
		zhao = AppHost.row(group.findViewById(R.id.subpage_list), "新人小赵");
		tap(zhao, R.id.star_cancel);
		assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, zhao.findViewById(R.id.star_follow).getVisibility());
		assertEquals(1, WeiboApiImpl.getInstance().getOtherUser(1006, 0).getAttentionType());

		ListView list = group.findViewById(R.id.subpage_list);
		// The position is taken from the row view, as in hotTopics.
		shadowOf(list).performItemClick(list.getPositionForView(zhao));
		Activity user = AppHost.next();
		assertTrue(user instanceof UserInfoActivity);
		assertEquals(1006L, user.getIntent().getLongExtra("userId", 0));

		Activity vip = AppHost.openRow(square, R.id.square_bottom, 0);
		assertEquals("正在热映", title(vip));
		assertTrue(AppHost.visibleText(AppHost.row(vip.findViewById(R.id.subpage_list), "导演老张")).contains("知名导演"));
		Activity brands = AppHost.openRow(square, R.id.square_bottom, 2);
		assertEquals("即将上映特辑", title(brands));
		AppHost.row(brands.findViewById(R.id.subpage_list), "光影影业");
	}

	/** A follow the server refuses (the other user blacklisted me) shows its error and keeps the row. */
	@Test
	public void refusedFollow() throws Exception {
		// User 1007 signs in here. The row tapped is for 1001, who has blacklisted it.
		SquareActivity square = AppHost.openTab("spam@example.com", "spam123", R.id.radio_button2);
		Activity group = AppHost.openRow(square, R.id.square_bottom, 1);
		View wang = AppHost.row(group.findViewById(R.id.subpage_list), "影迷小王");
		tap(wang, R.id.star_follow);
		assertEquals("对方已将你加入黑名单", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, wang.findViewById(R.id.star_follow).getVisibility());
		// The follow button stays visible, and the server still reports attention type 1.
		assertEquals(1, WeiboApiImpl.getInstance().getOtherUser(1001, 0).getAttentionType());
	}
}
