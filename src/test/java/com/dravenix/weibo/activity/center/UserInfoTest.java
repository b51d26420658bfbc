/*
 * Tests the user page. It covers following and unfollowing, group assignment, private messages and
 * mentions, blacklisting, the page's sub-lists and medals, and @nick links. It also checks that
 * the group-filtered attention list refreshes when the user returns to it. openNickLink builds the
 * VIEW intent a nick link fires and launches UserInfoActivity with it. seenByMe reads a user
 * through the API, so assertions check the server rather than the screen. Steps that rely on data
 * loaded by an earlier screen keep that order.
 */
package com.dravenix.weibo.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravenix.weibo.AppHost;
import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.message.WritePrivateActivity;
import com.dravenix.weibo.activity.weibo.WeiboSendActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.Group;
import com.dravenix.weibo.model.User;
import com.dravenix.weibo.util.WeiboConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest extends AppHost.WithServer {
	/** The user page an @nick link in a weibo opens. */
	static Activity openNickLink(String nick) throws Exception {
		// The nick follows "uid=@" in a custom-scheme URI, and setClass makes the intent explicit
		// so it goes straight to UserInfoActivity.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mtime://weibo_user_info/?uid=@" + nick));
		link.setClass(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
		return AppHost.launch(link);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The second argument is always 0 in these tests.
	 */
	static User seenByMe(long id) throws Exception {
		return WeiboApiImpl.getInstance().getOtherUser(id, 0);
	}

	@Test
	public void userPageFollowGroupsMessageMentionAndBlacklist() throws Exception {
		CenterActivity center = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button4);
		center.findViewById(R.id.center_collection).performClick();
		CenterTest.openTab(CenterTest.CENTER_TABS); // favourites by 影评人阿陈: the app now knows the nick
		UserInfoActivity page = (UserInfoActivity) openNickLink("影评人阿陈");
		// The page opens in mutual follow with 2 followings and 2 fans.
		assertTrue(AppHost.visibleText(page).contains("影评人阿陈\n互相关注\n2\n关注\n2\n粉丝\n"));

		// From mutual follow this button unfollows: the server relation drops from 4 to 3
		// (followed only), and the label now says the other user follows you.
		page.findViewById(R.id.btn_follow).performClick();
		AppHost.settle();
		assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
		assertEquals("他关注了你", text(page, R.id.text3));
		assertEquals(3, seenByMe(1005).getAttentionType());

		// Following again restores 4 and opens the group picker for this user.
		page.findViewById(R.id.btn_attention).performClick();
		AppHost.settle();
		assertEquals(4, seenByMe(1005).getAttentionType());
		Dialog groups = ShadowDialog.getLatestDialog();
		assertEquals("为影评人阿陈选择分组:", ((TextView) groups.findViewById(R.id.text3)).getText().toString());
		ListView groupList = (ListView) groups.findViewById(R.id.ll_group);
		// Ticking list item 1 and typing a new name both adds the user to that group and creates
		// the new one.
		shadowOf(groupList).performItemClick(1); // 影视圈
		((EditText) groups.findViewById(R.id.et_weibo_content)).setText("影评圈");
		groups.findViewById(R.id.btn_medal).performClick();
		AppHost.settle();
		assertEquals("设置分组成功", ShadowToast.getTextOfLatestToast());
		// still in 好友, now also in 影视圈 and in the new group
		String[] ids = seenByMe(1005).getGroupIds();
		// The first two ids are the existing groups 1 and 2; the third must be the new group's id.
		assertEquals("1,2", ids[0] + "," + ids[1]);
		WeiboApiImpl.getInstance().loadUserGroups();
		// After loadUserGroups, the last entry of WeiboConfig.pendingNotices is read as the new
		// group, giving its name and id.
		Group added = (Group) WeiboConfig.pendingNotices.get(WeiboConfig.pendingNotices.size() - 1);
		assertEquals("影评圈", added.getGroupName());
		assertEquals(String.valueOf(added.getGroupId()), ids[2]);

		// The message button passes the user id in the "tweetId" extra, and the mention button
		// passes the nick in "nickName".
		page.findViewById(R.id.ll_send_message).performClick();
		Activity write = AppHost.next();
		assertTrue(write instanceof WritePrivateActivity);
		assertEquals(1005, write.getIntent().getLongExtra("tweetId", 0));
		page.findViewById(R.id.ll_weibo_letter).performClick();
		Activity send = AppHost.next();
		assertTrue(send instanceof WeiboSendActivity);
		assertEquals("影评人阿陈", send.getIntent().getStringExtra("nickName"));

		// Blacklisting and undoing it each ask for confirmation. AppHost.press clicks the dialog's
		// positive button, and the server flag is checked after each step.
		page.findViewById(R.id.btn_remove).performClick();
		AppHost.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("添加黑名单成功", ShadowToast.getTextOfLatestToast());
		assertTrue(seenByMe(1005).isBlacklisted());
		page.findViewById(R.id.btn_remove_blacklist).performClick();
		AppHost.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("解除黑名单成功", ShadowToast.getTextOfLatestToast());
		assertFalse(seenByMe(1005).isBlacklisted());
	}

	/** A user with no groups yet puts a followed user in a new group; then a save that can't reach the server. */
	@Test
	public void firstGroupFromTheUserPage() throws Exception {
		CenterActivity center = AppHost.openTab("zhao@example.com", "zhao123", R.id.radio_button4);
		center.findViewById(R.id.center_mircoblogdel).performClick();
		AttentionActivity attention = (AttentionActivity) CenterTest.openTab(CenterTest.CENTER_TABS);
		// The followed user is opened from the attention list, and the group picker is saved with
		// only a typed group name.
		shadowOf((ListView) attention.findViewById(R.id.listView)).performItemClick(0); // 电影控小李
		UserInfoActivity page = (UserInfoActivity) AppHost.next();
		page.findViewById(R.id.btn_add_remove_one_group).performClick();
		Dialog groups = ShadowDialog.getLatestDialog();
		((EditText) groups.findViewById(R.id.et_weibo_content)).setText("影友");
		groups.findViewById(R.id.btn_medal).performClick();
		AppHost.settle();
		assertEquals("设置分组成功", ShadowToast.getTextOfLatestToast());
		// Saving creates the group and puts the user in it, so exactly one group id comes back.
		assertEquals(1, seenByMe(1002).getGroupIds().length);

		page.findViewById(R.id.btn_add_remove_one_group).performClick(); // 影友 checked
		// The server is stopped only after the dialog is open, so the save request itself fails
		// and the failure toast appears.
		AppHost.stopServer();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_medal).performClick();
		AppHost.settle();
		assertEquals("设置分组失败,请重新添加", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void userPageTabsAndMedals() throws Exception {
		CenterActivity center = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button4);
		center.findViewById(R.id.center_mircoblogdel).performClick();
		AttentionActivity attention = (AttentionActivity) CenterTest.openTab(CenterTest.CENTER_TABS);
		ListView list = (ListView) attention.findViewById(R.id.listView);
		int li = 0;
		// Row order isn't fixed, so the row is found by its leading nick rather than by position.
		while (!FollowListsTest.row(list, li).startsWith("电影控小李")) {
			li++;
		}
		shadowOf(list).performItemClick(li);
		UserInfoActivity page = (UserInfoActivity) AppHost.next();
		assertTrue(AppHost.visibleText(page).contains("电影控小李\n互相关注\n2\n关注\n2\n粉丝\n"));

		// The three counters open the followings, fans and weibo lists; each is checked by its
		// title and its row count.
		page.findViewById(R.id.ll_weibo).performClick();
		Activity followings = CenterTest.openTab(CenterTest.OTHER_TABS);
		assertTrue(AppHost.visibleText(followings).contains("电影控小李的关注"));
		ListView rows = (ListView) followings.findViewById(R.id.commentwithproductlist);
		assertEquals(2, AppHost.rows(rows));
		page.findViewById(R.id.ll_group).performClick();
		Activity fans = CenterTest.openTab(CenterTest.OTHER_TABS);
		assertTrue(AppHost.visibleText(fans).contains("电影控小李的粉丝"));
		rows = (ListView) fans.findViewById(R.id.commentwithproductlist);
		assertEquals(2, AppHost.rows(rows));
		// The two fans can come in either order, so the row is chosen by its nick, and the page it
		// opens must carry userId 1006.
		int zi = FollowListsTest.row(rows, 0).startsWith("新人小赵") ? 0 : 1;
		shadowOf(rows).performItemClick(zi);
		assertEquals(1006, AppHost.next().getIntent().getLongExtra("userId", 0));
		page.findViewById(R.id.ll_medal).performClick();
		Activity weibos = CenterTest.openTab(CenterTest.OTHER_TABS);
		assertTrue(AppHost.visibleText(weibos).contains("电影控小李的微评"));
		rows = (ListView) weibos.findViewById(R.id.comment_all);
		// Every weibo row must start with the owner's nick, and the row count must equal the
		// page's weibo count.
		for (int i = 0; i < AppHost.rows(rows); i++) {
			assertTrue(FollowListsTest.row(rows, i).startsWith("电影控小李"));
		}
		assertEquals(page.user.getWeiboCount(), AppHost.rows(rows));

		// The medal strip opens a grid holding one medal; tapping it shows the medal's name and
		// how it is earned.
		page.findViewById(R.id.rl_medal_image).performClick();
		Activity medals = AppHost.next();
		assertTrue(AppHost.visibleText(medals).contains("电影控小李的勋章"));
		GridView grid = (GridView) medals.findViewById(R.id.commentnoproductlist);
		assertEquals(1, grid.getAdapter().getCount());
		shadowOf(grid).performItemClick(0);
		Dialog medal = ShadowDialog.getLatestDialog();
		assertEquals("新人", ((TextView) medal.findViewById(R.id.title)).getText().toString());
		assertEquals("注册即可获得", ((TextView) medal.findViewById(R.id.info)).getText().toString());
	}

	@Test
	public void nickLinksToMeAndToNobody() throws Exception {
		AppHost.openTab("wang@example.com", "wang123", R.id.radio_button4).findViewById(R.id.center_collection).performClick();
		CenterTest.openTab(CenterTest.CENTER_TABS); // a favourite mentions @影迷小王
		// A nick the server doesn't know toasts a not-found message and finishes the page.
		Activity none = openNickLink("无此人");
		assertEquals("用户：\"无此人\" 不存在", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());
		// The logged-in account's own nick finishes the user page and opens the centre instead.
		// There, Back finishes at once.
		Activity me = openNickLink("影迷小王");
		assertTrue(me.isFinishing());
		Activity center = AppHost.next();
		assertTrue(center instanceof CenterActivity);
		assertTrue(AppHost.visibleText(center).contains("影迷小王\n广东 广州 天河区\n"));
		center.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(center.isFinishing()); // no exit dialog
	}

	/** A user taken out of the shown group, or unfollowed, on the user page is gone from the list on return. */
	@Test
	public void groupListDropsUsersLeavingItOnReturn() throws Exception {
		AppHost.currentTab(AppHost.loginToMenu("li@example.com", "li123")); // another account's groups first
		TabActivity menu = AppHost.loginToMenu("wang@example.com", "wang123");
		AppHost.currentTab(menu); // the timeline loads the groups
		menu.findViewById(R.id.radio_button4).performClick();
		AppHost.currentTab(menu).findViewById(R.id.center_mircoblogdel).performClick();
		AttentionActivity attention = (AttentionActivity) CenterTest.openTab(CenterTest.CENTER_TABS);
		// The list header opens the group filter, and item 2 limits the list to that group's two
		// members.
		attention.findViewById(R.id.cell_normal_txv_body).performClick();
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(2); // 影视圈
		AppHost.settle();
		ListView list = (ListView) attention.findViewById(R.id.listView);
		assertEquals(2, AppHost.rows(list));

		// Round 0 takes the director out of the shown group. Round 1 adds the other member to
		// group 1 while he stays in the shown group. Round 2 unfollows him. Each round ends by
		// finishing the page and starting the list again.
		for (int round = 0; round < 3; round++) {
			// In round 0 the director may be row 0 or row 1; later rounds have one row left, so 0
			// is used.
			int director = FollowListsTest.row(list, 0).startsWith("导演老张") ? 0 : 1;
			shadowOf(list).performItemClick(round == 0 ? director : 0);
			UserInfoActivity page = (UserInfoActivity) AppHost.next();
			if (round < 2) {
				page.findViewById(R.id.btn_add_remove_one_group).performClick();
				AppHost.settle();
				ListView groups = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ll_group);
				shadowOf(groups).performItemClick(0); // 好友 on
				if (round == 0) {
					shadowOf(groups).performItemClick(1); // 影视圈 off
				}
				ShadowDialog.getLatestDialog().findViewById(R.id.btn_medal).performClick();
			} else {
				page.findViewById(R.id.btn_follow).performClick();
			}
			AppHost.settle();
			page.finish();
			// Starting the list activity again is what returning to it does, and the rows checked
			// below show the list refreshes on start.
			new Instrumentation().callActivityOnStart(attention);
			// 导演老张 left the group; 光影影业 stays in it with a second group; then he is unfollowed
			assertEquals(round < 2 ? "光影影业" : null,
					AppHost.rows(list) == 0 ? null : FollowListsTest.row(list, 0).split("\n")[0]);
			if (round == 1) {
				assertEquals("1,2", String.join(",", seenByMe(1004).getGroupIds()));
			}
		}
		assertTrue(AppHost.visibleText(attention).contains("暂无数据"));
		// The director ends in group 1 only, since round 0 turned group 1 on and the shown group
		// off.
		assertEquals("1", String.join(",", seenByMe(1003).getGroupIds()));
		assertEquals(1, seenByMe(1004).getAttentionType());
		// back to 全部: its rows come, the empty note goes
		attention.findViewById(R.id.cell_normal_txv_body).performClick();
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(0);
		AppHost.settle();
		assertEquals(3, AppHost.rows(list));
		assertFalse(AppHost.visibleText(attention).contains("暂无数据"));
	}
}
