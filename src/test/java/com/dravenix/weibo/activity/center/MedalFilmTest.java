/*
 * Tests the medal screen and the my-films screen, both opened from the personal centre. The setup
 * rebuilds the seen and wanted lists so that each film tab runs past one page. The tests check
 * list text, paging, row reuse while scrolling, the grid view and the search box. A film row
 * reads: title, then the rating split into its whole and tenths parts, then the user's score where
 * one is set.
 */
package com.dravenix.weibo.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;

import com.dravenix.weibo.AppHost;
import com.dravenix.weibo.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs P12 (my medals) and P13 (my films), both reached from the personal centre. The seed plus 25
 * old films 影迷小王 saw and wanted before the seed's (老片125 seen without a score): both film tabs
 * run to a second page.
 */
@RunWith(RobolectricTestRunner.class)
public class MedalFilmTest {
	@Before
	public void setUp() throws Exception {
		AppHost.startServer(seed -> {
			// The original arrays are kept aside and replaced with empty ones, so the added
			// entries come first and all of the seed's seen entries are appended after them. Only
			// the first of the seed's wanted entries is put back.
			JSONArray seen = seed.getJSONArray("seen"), wanted = seed.getJSONArray("wanted");
			seed.put("seen", new JSONArray()).put("wanted", new JSONArray());
			for (int id = 101; id <= 125; id++) {
				seed.getJSONArray("movies").put(new JSONObject().put("id", id).put("title", "老片" + id).put("content", "")
						.put("rating", "5.96").put("scoreCount", "1").put("wantCount", "1").put("favorite", "1")
						.put("director", "佚名").put("year", "2000"));
				// Each seen entry is [user, film, score], and film 125 gets score 0. Each wanted
				// entry adds an empty note and a date.
				seed.getJSONArray("seen").put(new JSONArray().put(1001).put(id).put(id == 125 ? "0" : "6"));
				seed.getJSONArray("wanted").put(new JSONArray().put(1001).put(id).put("").put("2020-01-01"));
			}
			for (int i = 0; i < seen.length(); i++) {
				seed.getJSONArray("seen").put(seen.get(i));
			}
			seed.getJSONArray("wanted").put(wanted.get(0));
		});
	}

	@After
	public void tearDown() {
		AppHost.stopServer();
	}

	private static MyMedalActivity openMedals(String user, String password) throws Exception {
		AppHost.openTab(user, password, R.id.radio_button4).findViewById(R.id.center_medal_layout).performClick();
		return (MyMedalActivity) AppHost.next();
	}

	/** Picks a group in the medal picker the bottom bar opens. */
	private static void pick(MyMedalActivity medals, int group) {
		// The bottom bar opens a dialog of medal groups. As the assertions below show, item 0
		// lists all medals and item 1 lists those not yet earned.
		medals.findViewById(R.id.common_bottom_menu).performClick();
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.global_list)).performItemClick(group);
		AppHost.settle();
	}

	@Test
	public void medalGroupsAndDetail() throws Exception {
		MyMedalActivity medals = openMedals("wang@example.com", "wang123");
		assertEquals("已获得的勋章\n新人\n影评达人\n选择勋章分组 ▲\n", AppHost.visibleText(medals));
		pick(medals, 0);
		assertEquals("全部勋章\n新人\n影评达人\n认证导演\n话痨\n夜猫子\n选择勋章分组 ▲\n", AppHost.visibleText(medals));
		pick(medals, 1);
		assertEquals("未获得的勋章\n认证导演\n话痨\n夜猫子\n选择勋章分组 ▲\n", AppHost.visibleText(medals));

		shadowOf((GridView) medals.findViewById(R.id.commentnoproductlist)).performItemClick(1);
		Dialog detail = ShadowDialog.getLatestDialog();
		// Tapping item 1 of the unearned grid opens the detail of 话痨, and confirm closes it.
		assertEquals("话痨\n发布100条微评\n确定\n", AppHost.visibleText(detail.getWindow().getDecorView()));
		detail.findViewById(R.id.confirm_btn).performClick();
		assertFalse(detail.isShowing());
	}

	@Test
	public void medalsOfAUserWithoutAny() throws Exception {
		MyMedalActivity medals = openMedals("zhao@example.com", "zhao123");
		// A user with no medals gets the empty placeholder for earned medals, yet the all-medals
		// group still lists all five.
		assertTrue(AppHost.visibleText(medals).contains("暂无数据"));
		pick(medals, 0);
		assertEquals("全部勋章\n新人\n影评达人\n认证导演\n话痨\n夜猫子\n选择勋章分组 ▲\n", AppHost.visibleText(medals));
	}

	@Test
	public void myFilmsTabsGridAndSearch() throws Exception {
		Activity center = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button4);
		assertTrue(AppHost.visibleText(center).contains("设置\n我的电影\n"));
		// Row 3 of the centre menu opens the films screen on its seen tab.
		MyFilmActivity films = (MyFilmActivity) AppHost.openRow(center, R.id.center_menulist, 3);
		ListView list = films.findViewById(R.id.commentwithproductlist);
		assertTrue(AppHost.visibleText(list), AppHost.visibleText(list).startsWith("夏日终章\n7\n.1\n7\n长夜将明\n8\n.8\n8\n远山\n8\n.2\n9\n"));
		assertEquals(20, AppHost.rows(list));
		assertEquals(View.GONE, AppHost.tapMore(list).getVisibility()); // 8 on page 2: the end
		// 28 is the 25 added films plus 3 seen entries from the seed.
		assertEquals(28, AppHost.rows(list));
		// scrolling down, the rows that reuse 老片125's row (no score shown) show their score
		for (int pos = 0; pos < 28; pos++) {
			list.setSelection(pos);
			AppHost.settle();
			String row = AppHost.visibleText(list.getChildAt(pos - list.getFirstVisiblePosition()));
			assertTrue(row, !row.startsWith("老片") || row.endsWith(row.startsWith("老片125") ? ".0\n" : ".0\n6\n"));
		}
		// 老片101, added first, is the last row, at position 27.
		assertEquals(27, list.getPositionForView(AppHost.row(list, "老片101")));
		assertEquals("老片101\n6\n.0\n6\n", AppHost.visibleText(AppHost.row(list, "老片101"))); // 5.96 rounds up
		// flash_bt2 switches between the list and a grid. Grid cells leave out the user's score.
		films.findViewById(R.id.flash_bt2).performClick();
		AppHost.settle();
		assertEquals(View.GONE, list.getVisibility());
		assertTrue(AppHost.visibleText(films.findViewById(R.id.commentnoproductlist)).startsWith("夏日终章\n7\n.1\n长夜将明\n8\n.8\n远山\n8\n.2\n"));
		films.findViewById(R.id.flash_bt2).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());

		films.findViewById(R.id.right_add_blog).performClick();
		AppHost.settle();
		ListView wanted = films.findViewById(R.id.dopinfolist);
		assertTrue(AppHost.visibleText(wanted).startsWith("小城故事\n7\n.9\n想和朋友一起去看\n2024-05-01\n"));
		assertEquals(View.GONE, AppHost.tapMore(wanted).getVisibility()); // 6 on page 2: the end
		// 26 is the 25 added films plus the one seed wanted entry kept, so 老片101 is last, at 25.
		assertEquals(26, AppHost.rows(wanted));
		assertEquals(25, wanted.getPositionForView(AppHost.row(wanted, "老片101")));

		// middle_add_blog shows the search box. A match for 远 leaves only 远山 in the list, and a
		// miss gives a toast.
		films.findViewById(R.id.middle_add_blog).performClick();
		AutoCompleteTextView box = films.findViewById(R.id.common_title_myPlaying_edittext);
		box.setText("远");
		films.findViewById(R.id.common_title_myPlaying_button).performClick();
		AppHost.settle();
		assertEquals("远山\n8\n.2\n9\n", AppHost.visibleText(list));
		box.setText("无此片");
		films.findViewById(R.id.common_title_myPlaying_button).performClick();
		AppHost.settle();
		assertEquals("没有找到相关电影", ShadowToast.getTextOfLatestToast());
	}
}
