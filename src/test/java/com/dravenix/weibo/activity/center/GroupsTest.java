/*
 * Tests group management, opened from the settings screen. It covers adding and renaming groups
 * through the name dialog, names refused on the device or by the server, and a user who has no
 * groups yet. Each change is checked twice: in the list on screen and in the server's list as read
 * by serverGroups.
 */
package com.dravenix.weibo.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.dravenix.weibo.AppHost;
import com.dravenix.weibo.R;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.Group;
import com.dravenix.weibo.util.WeiboConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job P9: group management (SetGroupActivity), reached from the settings. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest extends AppHost.WithServer {
	/**
	 * Logs in, opens settings through SettingsTest, then opens the group screen that the group row
	 * starts.
	 */
	static SetGroupActivity openGroups(String user, String password) throws Exception {
		SetActivity set = SettingsTest.openSettings(user, password);
		set.findViewById(R.id.group).performClick();
		return (SetGroupActivity) AppHost.next();
	}

	/** Types the name into the dialog the button opened, saves, and returns the dialog. */
	private static Dialog save(String name) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_group)).setText(name);
		dialog.findViewById(R.id.btn_save).performClick();
		AppHost.settle();
		return dialog;
	}

	private static void rename(SetGroupActivity groups, int row, String name) {
		// Each list row has its own edit button. That button opens the same name dialog the add
		// button uses, so save can fill it in.
		SettingsTest.row((ListView) groups.findViewById(R.id.grouplist), row).findViewById(R.id.usergroup_forward_button).performClick();
		save(name);
	}

	/** The group names on the server, read the way the app loads them. */
	private static List<String> serverGroups() throws Exception {
		// Clearing the field first means the names read below can only come from this
		// loadUserGroups call. If the call fills nothing, the loop fails on null instead of
		// returning an old list.
		WeiboConfig.pendingNotices = null;
		WeiboApiImpl.getInstance().loadUserGroups();
		List<String> names = new ArrayList<String>();
		for (Object g : WeiboConfig.pendingNotices) {
			names.add(((Group) g).getGroupName());
		}
		return names;
	}

	@Test
	public void addAndRenameGroups() throws Exception {
		SetGroupActivity groups = openGroups("wang@example.com", "wang123");
		String shown = AppHost.visibleText(groups);
		assertTrue(shown, shown.contains("好友") && shown.contains("影视圈"));

		groups.findViewById(R.id.addgroup).performClick();
		save("同学");
		assertEquals("创建分组成功", ShadowToast.getTextOfLatestToast());
		rename(groups, 0, "老友");
		assertEquals("修改分组成功", ShadowToast.getTextOfLatestToast());
		shown = AppHost.visibleText(groups);
		assertTrue(shown, shown.contains("老友\n编辑\n影视圈\n编辑\n同学") && !shown.contains("好友"));
		// The server list starts with 全部, which the screen does not show. A new group goes at the
		// end, and a rename keeps the group's position.
		assertEquals("[全部, 老友, 影视圈, 同学]", serverGroups().toString());
	}

	@Test
	public void refusedNamesChangeNothing() throws Exception {
		SetGroupActivity groups = openGroups("wang@example.com", "wang123");
		// These are checked on the device: an empty name, 11 characters against a limit of 10, and
		// a hyphen. Each one keeps the dialog open for correction.
		String[][] cases = { { "", "分组名称不能为空" }, { "一二三四五六七八九十一", "请不要超过10个汉字，20个字符" },
				{ "a-b", "仅支持中文、字母或数字" } };
		for (String[] c : cases) {
			groups.findViewById(R.id.addgroup).performClick();
			assertTrue(save(c[0]).isShowing());
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
		// names the server refuses
		groups.findViewById(R.id.addgroup).performClick();
		assertFalse(save("影视圈").isShowing());
		assertEquals("分组名称已存在", ShadowToast.getTextOfLatestToast());
		rename(groups, 0, "影视圈");
		assertEquals("分组已存在", ShadowToast.getTextOfLatestToast());
		assertEquals("分组管理\n新建分组\n好友\n编辑\n影视圈\n编辑\n", AppHost.visibleText(groups));
		assertEquals("[全部, 好友, 影视圈]", serverGroups().toString());
		// a rename that can't reach the server
		AppHost.stopServer();
		rename(groups, 0, "老友");
		assertEquals("修改分组失败,请稍后重试", ShadowToast.getTextOfLatestToast());
		assertEquals("分组管理\n新建分组\n好友\n编辑\n影视圈\n编辑\n", AppHost.visibleText(groups));
	}

	@Test
	public void firstGroupOfAUserWithNone() throws Exception {
		SetGroupActivity groups = openGroups("zhao@example.com", "zhao123");
		// A user without groups sees the empty placeholder, which the first group created then
		// replaces.
		assertTrue(AppHost.visibleText(groups).contains("暂无数据"));
		groups.findViewById(R.id.addgroup).performClick();
		save("家人");
		assertEquals("创建分组成功", ShadowToast.getTextOfLatestToast());
		assertEquals("分组管理\n新建分组\n家人\n编辑\n", AppHost.visibleText(groups));
		assertEquals("[全部, 家人]", serverGroups().toString());
	}
}
