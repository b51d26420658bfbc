/*
 * Checks the personal centre: the profile it shows from the cache, the badge the new-message poll
 * sets, a manual refresh that picks up a server-side edit, and the screens its buttons and menu
 * rows open. openTab is shared with the other tests in this package. It takes the ActivityGroup
 * intent that a click queued and launches the tab activity named by that intent's currentTab
 * extra.
 */
package com.dravenix.weibo.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.weibo.AppHost;
import com.dravenix.weibo.R;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.User;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CenterTest extends AppHost.WithServer {
	/**
	 * These arrays are indexed by the currentTab extra, so their order must match the tab order
	 * the centre groups use. OTHER_TABS serves another user's page.
	 */
	static final Class[] CENTER_TABS = { AttentionActivity.class, FansActivity.class, MyMicroblogActivity.class,
			CollectionActivity.class };
	static final Class[] OTHER_TABS = { OtherAttentionActivity.class, OtherFansActivity.class, MyMicroblogActivity.class };

	/**
	 * The ActivityGroup the app asked to start (CenterTabActivity or OtherCenterTabActivity) shows the
	 * tab its "currentTab" extra names: Robolectric runs no LocalActivityManager, so the tab's activity
	 * is started here as the group would start it.
	 */
	static Activity openTab(Class[] tabs) throws Exception {
		Intent group = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// endsWith matches both CenterTabActivity and OtherCenterTabActivity. When the extra is
		// missing, index 0 is chosen.
		assertTrue(group.getComponent().getClassName().endsWith("CenterTabActivity"));
		return AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), tabs[group.getIntExtra("currentTab", 0)]));
	}

	@Test
	public void centreShowsCachedProfileRefreshesAndOpensItsScreens() throws Exception {
		TabActivity menu = AppHost.loginToMenu("wang@example.com", "wang123");
		menu.findViewById(R.id.radio_button4).performClick();
		CenterActivity center = (CenterActivity) AppHost.currentTab(menu);
		assertTrue(AppHost.visibleText(center).contains(
				"影迷小王\n广东 广州 天河区\n爱看电影的普通上班族\n4\n关注\n2\n粉丝\n5\n微博\n2\n收藏\n勋章\n(2)\n"));
		assertEquals(View.GONE, center.findViewById(R.id.fl_center_message_badge).getVisibility());
		assertEquals("res/drawable/user_info_admin_male.png", AppHost.pictureFile((ImageView) center.findViewById(R.id.center_sex)));

		// the intro changes on the server and the new-message poll counts two new fans
		User change = new User();
		change.setIntroduction("新签名");
		change.setLocationId(3011);
		change.setSex(1);
		assertTrue(WeiboApiImpl.getInstance().editProfile(change).isSuccess());
		WeiboApiImpl.getInstance().refresh();
		// Fetching the tab again still shows the old intro, because only the refresh button
		// reloads the profile. The badge, though, already shows the 2 new fans the poll found.
		center = (CenterActivity) AppHost.currentTab(menu);
		assertTrue(AppHost.visibleText(center).contains("爱看电影的普通上班族")); // from the cache
		assertEquals("2", ((TextView) center.findViewById(R.id.tv_center_message_badge)).getText().toString());
		center.findViewById(R.id.center_btn_refresh_user).performClick();
		AppHost.settle();
		assertTrue(AppHost.visibleText(center).contains("影迷小王\n广东 广州 天河区\n新签名\n"));
		assertEquals(1, ((ViewGroup) center.findViewById(R.id.vf_center_medal_flipper)).getChildCount());

		center.findViewById(R.id.center_fans).performClick();
		assertTrue(openTab(CENTER_TABS) instanceof FansActivity);
		center.findViewById(R.id.center_medal_layout).performClick();
		Activity medals = AppHost.next();
		assertTrue(medals instanceof MyMedalActivity);
		// The medal screen receives, in its intent, the same two medals the centre showed as (2).
		assertEquals(2, ((List) medals.getIntent().getSerializableExtra("medalList")).size());
		assertTrue(AppHost.openRow(center, R.id.center_menulist, 1) instanceof BlackListActivity);
		assertTrue(AppHost.openRow(center, R.id.menu_listView_second, 1) instanceof AboutActivity);
	}
}
