/*
 * Robolectric tests of the private-message screens, run against a local test server that setUp
 * seeds with twenty extra senders to user 1001. Each test signs in through AppHost and opens the
 * message tab's private sub-tab. It then drives the list, the long-press menu, the conversation
 * screen and the write screen, and checks both the views and what the server holds through api().
 * The helpers share dialog state: chooseMenuItem acts on the latest alert dialog, so it must
 * follow the longPress that opened it. AppHost.settle follows every action that reaches the
 * server, so that results have landed before anything is asserted.
 */
package com.dravenix.weibo.activity.message;

import static com.dravenix.weibo.activity.message.MessagesTest.api;
import static com.dravenix.weibo.activity.message.MessagesTest.content;
import static com.dravenix.weibo.activity.message.MessagesTest.sendAs;
import static com.dravenix.weibo.activity.message.MessagesTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravenix.weibo.AppHost;
import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.center.UserInfoActivity;
import com.dravenix.weibo.model.Weibo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The seed plus 20 users who each wrote 影迷小王 an hour or two ago: his private list runs to a second page. */
@RunWith(RobolectricTestRunner.class)
public class PrivateMessageTest {
	@Before
	public void setUp() throws Exception {
		// Each test gets a fresh server. Ids 2001 to 2020 add twenty users, each with one message
		// to 1001. That is enough, together with the seed, to push the private list past one page
		// of 20.
		AppHost.startServer(seed -> {
			for (int id = 2001; id <= 2020; id++) {
				seed.getJSONArray("users").put(new JSONObject().put("id", id).put("email", id + "@example.com")
						.put("password", "pw").put("nick", "影友" + id));
				// The ago value is 2100 - id: 99 for id 2001 and 80 for id 2020, so a higher id
				// gets a smaller ago.
				seed.getJSONArray("messages").put(new JSONObject().put("from", id).put("to", 1001).put("text", "老朋友" + id)
						.put("ago", 2100 - id));
			}
		});
	}

	@After
	public void tearDown() {
		// The server is stopped here so the next test's startServer begins from a clean seed.
		AppHost.stopServer();
	}

	static MessageActivity openPrivateTab(String user, String password) throws Exception {
		// radio_button1 is the message tab. The private sub-tab is clicked and then settled, so
		// its list is already loaded when the activity is returned.
		MessageActivity messages = AppHost.openTab(user, password, R.id.radio_button1);
		messages.findViewById(R.id.message_tab_private).performClick();
		AppHost.settle();
		return messages;
	}

	static void longPress(ListView list, int row) {
		// The helper takes a data row and passes row + 1 as both position and id, so data row 0
		// reaches the listener as position 1. The view argument is null, so the listener must not
		// touch it. assertTrue checks that the listener consumed the press.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, row + 1, row + 1));
	}

	static Activity chooseMenuItem(int item) throws Exception {
		// This clicks an item of the menu dialog that the preceding longPress opened, then returns
		// whatever activity that item started.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		AppHost.settle();
		return AppHost.next();
	}

	/** True when the conversation row is the partner's (left) bubble: the avatar comes first. */
	static boolean partnerBubble(ListView list, int row) {
		// A null convertView makes the adapter build a new row, so the check never reads a
		// recycled view.
		return ((ViewGroup) list.getAdapter().getView(row, null, list)).getChildAt(0) instanceof ImageView;
	}

	@Test
	public void privateListRefreshOpenAndMenu() throws Exception {
		// Three more senders write to 1001 before the list opens, which makes their messages the
		// newest rows.
		sendAs("zhang@example.com", "zhang123", 1001, "剧本看了吗");
		sendAs("brand@example.com", "brand123", 1001, "首映礼邀请");
		sendAs("zhao@example.com", "zhao123", 1001, "你好");
		MessageActivity messages = openPrivateTab("wang@example.com", "wang123");
		ListView list = messages.privateListView;
		assertEquals(View.VISIBLE, messages.findViewById(R.id.send_tweet_btn).getVisibility());
		// The first page stops at 20 rows even though more conversations exist.
		assertEquals(20, AppHost.rows(list));
		assertTrue(AppHost.visibleText(list).contains("新人小赵\n"));
		assertEquals("你好", content(list, 0));
		assertEquals(View.GONE, AppHost.tapMore(list).getVisibility()); // 5 on page 2: the end
		assertEquals(25, AppHost.rows(list));
		// Row 24 is the last of 25, the oldest conversation.
		assertEquals("七点半，影院门口见。", content(list, 24));

		sendAs("li@example.com", "li123", 1001, "电影票买好了");
		// sendAs switched the session to the sender, so 1001 signs in again before the
		// pull-to-refresh.
		signIn("wang@example.com", "wang123");
		AppHost.pull(list);
		assertEquals("您有私信更新", ShadowToast.getTextOfLatestToast());
		// A refresh resets the list to page 1: 20 rows with the load-more footer shown again,
		// rather than 25 rows.
		assertEquals(20, AppHost.rows(list));
		assertEquals(View.VISIBLE, AppHost.footer(list).getVisibility());
		assertEquals("电影票买好了", content(list, 0));

		// Position 1 is data row 0, following the same offset longPress uses.
		shadowOf(list).performItemClick(1);
		Activity talk = AppHost.next();
		assertTrue(talk instanceof PrivateInfoActivity);
		assertTrue(AppHost.visibleText(talk).contains("电影控小李\n"));
		assertTrue(AppHost.visibleText(talk).contains("电影票买好了"));

		// Long press: conversation, reply, user page, delete.
		longPress(list, 0);
		// Menu items are 0 conversation, 1 reply, 2 user page and 3 delete. Each choice closes the
		// dialog, so every item needs a fresh long press.
		assertTrue(chooseMenuItem(0) instanceof PrivateInfoActivity);
		longPress(list, 0);
		Activity write = chooseMenuItem(1);
		assertEquals("回复私信", ((TextView) write.findViewById(R.id.topbar_title)).getText().toString());
		assertEquals("电影控小李", ((TextView) write.findViewById(R.id.nickname)).getText().toString());
		longPress(list, 0);
		Activity user = chooseMenuItem(2);
		assertTrue(user instanceof UserInfoActivity);
		assertTrue(AppHost.visibleText(user).contains("电影控小李"));
		longPress(list, 0);
		chooseMenuItem(3);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Delete drops the row in place without refilling it: 20 rows become 19, and the next
		// conversation moves to the top.
		assertEquals(19, AppHost.rows(list));
		assertEquals("你好", content(list, 0));
		// The server's first page still holds 20 conversations, and none of them comes from the
		// deleted partner. That shows the delete reached the server and not just the list.
		List<?> left = api().listPrivateMessages(1, false);
		assertEquals(20, left.size());
		for (Object m : left) {
			assertFalse("电影控小李".equals(((Weibo) m).getUserNick()));
		}
	}

	@Test
	public void conversationBubblesMoreAndReply() throws Exception {
		// User 1002 sends twenty messages straight through the API, which fills the conversation's
		// first page with them alone.
		signIn("li@example.com", "li123");
		for (int i = 1; i <= 20; i++) {
			api().sendPrivateMessage("1001", "消息" + i);
		}
		MessageActivity messages = openPrivateTab("wang@example.com", "wang123");
		shadowOf(messages.privateListView).performItemClick(1);
		// The click only records the intent. Building the activity from it through a controller
		// keeps a handle for driving its lifecycle later.
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<PrivateInfoActivity> controller = Robolectric.buildActivity(PrivateInfoActivity.class, open).setup();
		AppHost.settle();
		PrivateInfoActivity talk = controller.get();
		assertEquals("电影控小李", ((TextView) talk.findViewById(R.id.topbar_title)).getText().toString());
		ListView list = talk.findViewById(R.id.friend_info_list);
		assertEquals(20, AppHost.rows(list));
		// The newest message is at row 0 and drawn as the partner's bubble.
		assertEquals("消息20", content(list, 0));
		assertTrue(partnerBubble(list, 0));

		AppHost.tapMore(list);
		// Load more adds the 3 older seeded messages: 20 + 3 = 23. Row 21 is 1001's own reply, and
		// rows 20 and 22 are the partner's.
		assertEquals(23, AppHost.rows(list));
		assertEquals("晚上一起去看《远山》吗？", content(list, 22));
		assertEquals("好啊，几点？", content(list, 21));
		assertFalse(partnerBubble(list, 21));
		assertTrue(partnerBubble(list, 20));
		assertEquals(View.GONE, AppHost.footer(list).getVisibility());

		// Leaving the screen and coming back reloads the newest page, with one footer.
		controller.pause().stop().restart().start().resume();
		AppHost.settle();
		// After the pause-to-resume round trip the list is back to the newest 20. The footer count
		// stays at 1, which shows that reloading adds no second footer.
		assertEquals(20, AppHost.rows(list));
		assertEquals("消息20", content(list, 0));
		assertEquals(1, list.getFooterViewsCount());

		talk.findViewById(R.id.reply_valid_btn).performClick();
		// The reply button both finishes the conversation and opens the write screen, already
		// addressed to the partner.
		assertTrue(talk.isFinishing());
		WritePrivateActivity write = (WritePrivateActivity) AppHost.next();
		assertEquals("电影控小李", ((TextView) write.findViewById(R.id.nickname)).getText().toString());
		((EditText) write.findViewById(R.id.msg_content)).setText("收到");
		write.findViewById(R.id.reply_valid_btn).performClick();
		AppHost.settle();
		assertEquals("私信发送成功", ShadowToast.getTextOfLatestToast());
		assertTrue(write.isFinishing());
		// The newest message on page 1 of the chat with 1002 is the reply just sent.
		assertEquals("收到", ((Weibo) api().listChatMessages(1002, 1).get(0)).getContent());
	}

	@Test
	@Config(qualifiers = "+land")
	public void writeWithPickedRecipientEmoticonAndCounter() throws Exception {
		// The test runs in landscape orientation, set by the +land qualifier, to exercise the
		// emoticon grid in a short window.
		MessageActivity messages = openPrivateTab("wang@example.com", "wang123");
		messages.findViewById(R.id.send_tweet_btn).performClick();
		WritePrivateActivity write = (WritePrivateActivity) AppHost.next();
		EditText input = write.findViewById(R.id.msg_content);
		TextView counter = write.findViewById(R.id.hint_text);

		input.setText("你好");
		write.findViewById(R.id.reply_valid_btn).performClick();
		// Text alone is refused until a recipient is picked.
		assertEquals("请先选择收信人", ShadowToast.getTextOfLatestToast());

		write.findViewById(R.id.msg_at).performClick();
		Activity friends = AppHost.next();
		friends.findViewById(R.id.friendsTab).performClick();
		AppHost.settle();
		ListView found = friends.findViewById(R.id.resultList);
		// The picker's first friend is read before the click, so the name it should hand back is
		// known in advance.
		Map<?, ?> friend = (Map<?, ?>) found.getAdapter().getItem(0);
		shadowOf(found).performItemClick(0);
		// returnResult delivers the picker's result to the write screen, which fills in the
		// recipient.
		AppHost.returnResult(write, friends);
		assertEquals(friend.get("nickName"), ((TextView) write.findViewById(R.id.nickname)).getText().toString());

		write.findViewById(R.id.msg_emoji_toggle).performClick();
		GridView grid = write.findViewById(R.id.msg_emoji);
		assertEquals(View.VISIBLE, grid.getVisibility());
		// With the cursor at 1, between the two characters, emoticon item 1 is inserted at the
		// cursor rather than appended.
		input.setSelection(1);
		shadowOf(grid).performItemClick(1);
		assertEquals("你[微笑]好", input.getText().toString());
		// Turned sideways, the grid has room for less than a row: scrolled to the end, each cell shows its own face.
		grid.setSelection(grid.getCount() - 1);
		AppHost.settle();
		// A first visible position above 0 proves that the grid really scrolled. The loop then
		// compares each visible cell's drawable, by identity, with its item's drawable, so a
		// recycled cell that kept an old face fails the check.
		assertTrue(grid.getFirstVisiblePosition() > 0);
		for (int i = 0; i < grid.getChildCount(); i++) {
			Map<?, ?> face = (Map<?, ?>) grid.getItemAtPosition(grid.getFirstVisiblePosition() + i);
			assertTrue(face.get("drawable") == ((ImageView) grid.getChildAt(i)).getDrawable());
		}

		// The counter stays hidden for short text.
		assertEquals(View.GONE, counter.getVisibility());
		input.setText(new String(new char[100]).replace('\0', '好'));
		// The counter shows the characters left out of 300: 100 characters give 200, and 305 give
		// -5, drawn in red.
		assertEquals(View.VISIBLE, counter.getVisibility());
		assertEquals("200", counter.getText().toString());
		input.setText(new String(new char[305]).replace('\0', '好'));
		assertEquals("-5", counter.getText().toString());
		assertEquals(Color.RED, counter.getCurrentTextColor());

		input.setText("   ");
		write.findViewById(R.id.reply_valid_btn).performClick();
		// Text of spaces only counts as empty and is refused.
		assertEquals("私信内容不能为空", ShadowToast.getTextOfLatestToast());

		input.setText("周末见[微笑]");
		write.findViewById(R.id.reply_valid_btn).performClick();
		AppHost.settle();
		assertEquals("私信发送成功", ShadowToast.getTextOfLatestToast());
		assertTrue(write.isFinishing());
		// The friend map's id may hold a number or a string. Going through String.valueOf before
		// parsing handles both.
		long to = Long.parseLong(String.valueOf(friend.get("id")));
		assertEquals("周末见[微笑]", ((Weibo) api().listChatMessages(to, 1).get(0)).getContent());
	}

	/** The server refuses a message to someone who blacklisted the sender: its error shows and the text stays. */
	@Test
	public void refusedSendKeepsTheText() throws Exception {
		// User 1001 writes to 1007 first, so 1007's private list has a row whose reply item can be
		// chosen.
		sendAs("wang@example.com", "wang123", 1007, "请勿再发广告");
		MessageActivity messages = openPrivateTab("spam@example.com", "spam123");
		longPress(messages.privateListView, 0);
		WritePrivateActivity write = (WritePrivateActivity) chooseMenuItem(1);
		((EditText) write.findViewById(R.id.msg_content)).setText("特价票要吗");
		write.findViewById(R.id.reply_valid_btn).performClick();
		AppHost.settle();
		assertEquals("对方已将你加入黑名单", ShadowToast.getTextOfLatestToast());
		// The refused send leaves the write screen open with the text untouched. The server's
		// newest message in the chat is still the earlier one, so nothing was stored.
		assertFalse(write.isFinishing());
		assertEquals("特价票要吗", ((EditText) write.findViewById(R.id.msg_content)).getText().toString());
		assertEquals("请勿再发广告", ((Weibo) api().listChatMessages(1001, 1).get(0)).getContent());
	}
}
