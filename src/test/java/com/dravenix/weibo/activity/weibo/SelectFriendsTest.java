/*
 * Tests the friend picker opened from the compose screen. Each pick returns to the compose
 * activity and appends "@nick " to its input, and past picks come back as the recent list on the
 * next open.
 */
package com.dravenix.weibo.activity.weibo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.dravenix.weibo.AppHost;
import com.dravenix.weibo.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectFriendsTest extends AppHost.WithServer {
	static SelectFriendsActivity openPicker(WeiboSendActivity send) throws Exception {
		send.findViewById(R.id.weibo_contents_select).performClick();
		return (SelectFriendsActivity) AppHost.next();
	}

	static String nick(ListView list, int row) {
		// Adapter rows are raw maps keyed by "nickName".
		return (String) ((Map) list.getAdapter().getItem(row)).get("nickName");
	}

	static void search(SelectFriendsActivity pick, String keyword) {
		pick.searchInput.setText(keyword);
		pick.findViewById(R.id.search_button).performClick();
		// Lets the search finish before callers read the result list.
		AppHost.settle();
	}

	@Test
	public void pickFollowedRecentAndSearched() throws Exception {
		WeiboSendActivity send = ComposeTest.openCompose();
		SelectFriendsActivity pick = openPicker(send);
		// On the first open there are no recent contacts, and the picker says so with a toast.
		assertEquals("暂无最近联系的好友", ShadowToast.getTextOfLatestToast());
		pick.findViewById(R.id.friendsTab).performClick();
		AppHost.settle();
		assertEquals(View.VISIBLE, pick.searchResultList.getVisibility());
		// The friends tab fills the search result list with four users. The loop finds the wanted
		// row by nickname, so their order is not relied on.
		assertEquals(4, pick.searchResultList.getAdapter().getCount());
		int row = 0;
		while (!"导演老张".equals(nick(pick.searchResultList, row))) {
			row++;
		}
		shadowOf(pick.searchResultList).performItemClick(row);
		AppHost.returnResult(send, pick);
		assertEquals("@导演老张 ", send.inputEdit.getText().toString());

		pick = openPicker(send);
		ListView recent = pick.findViewById(R.id.recentList);
		// The earlier pick is now the only recent contact.
		assertEquals(1, recent.getAdapter().getCount());
		assertEquals("导演老张", nick(recent, 0));
		pick.findViewById(R.id.expand_button).performClick();
		assertEquals(View.VISIBLE, pick.findViewById(R.id.layout_menu_panel).getVisibility());
		search(pick, "小李");
		assertEquals(1, pick.searchResultList.getAdapter().getCount());
		pick.searchInput.performClick();
		// Tapping the input offers the last keyword as its first suggestion.
		assertEquals("小李", pick.searchInput.getAdapter().getItem(0));
		shadowOf(pick.searchResultList).performItemClick(0);
		AppHost.returnResult(send, pick);
		assertEquals("@导演老张 @电影控小李 ", send.inputEdit.getText().toString());

		pick = openPicker(send);
		recent = pick.findViewById(R.id.recentList);
		// The newest pick moves to the top. Row 1 is the older pick, and picking it again appends
		// a duplicate mention.
		assertEquals("电影控小李", nick(recent, 0));
		shadowOf(recent).performItemClick(1);
		AppHost.returnResult(send, pick);
		assertEquals("@导演老张 @电影控小李 @导演老张 ", send.inputEdit.getText().toString());
	}

	@Test
	public void blankAndUnmatchedSearch() throws Exception {
		SelectFriendsActivity pick = openPicker(ComposeTest.openCompose());
		pick.findViewById(R.id.expand_button).performClick();
		search(pick, " ");
		// Whitespace alone counts as blank and becomes a field error. Clearing the error means the
		// next search does not start with the old one still set.
		assertEquals("请输入好友昵称", String.valueOf(pick.searchInput.getError()));
		pick.searchInput.setError(null);
		search(pick, "新人小赵");
		assertEquals("没有找到该用户", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, pick.searchResultList.getVisibility());
		// One character matches three nicknames, so the search matches part of a name.
		search(pick, "影");
		assertEquals(View.VISIBLE, pick.searchResultList.getVisibility());
		assertEquals(3, pick.searchResultList.getAdapter().getCount());
	}
}
