/*
 * Drives the recommended-apps, recommended-users and about/feedback screens under Robolectric
 * against the test server that AppHost.WithServer provides. Each test logs in, walks to a screen
 * through AppHost helpers, acts on its views and then checks two things: the visible text, and the
 * server's own state read back through WeiboApiImpl. AppHost.settle is called after each click
 * that reaches the server, before its result is read. AppHost.next fetches the activity the last
 * action started.
 */
package com.dravenix.weibo.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravenix.weibo.AppHost;
import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.MenuActivity;
import com.dravenix.weibo.activity.weibo.WeiboSendActivity;
import com.dravenix.weibo.api.WeiboApiImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs P14 (recommended apps), P15 (recommended users after a first login) and P16 (about, feedback). */
@RunWith(RobolectricTestRunner.class)
public class RecommendAboutTest extends AppHost.WithServer {
	/** zhao's relation to a user as the server now holds it (1 none, 2 following, 3 followed, 4 both). */
	private static int relation(long userId) throws Exception {
		// The relation is read through the API session rather than from the screen, so it shows
		// the server's state after a UI action. The second argument is always 0 here.
		return WeiboApiImpl.getInstance().getOtherUser(userId, 0).getAttentionType();
	}

	@Test
	public void recommendedAppOpensItsPage() throws Exception {
		// Tab 4 of the menu, then row 0 of the second menu list, leads to the recommended apps.
		Activity apps = AppHost.openRow(AppHost.openTab("wang@example.com", "wang123", R.id.radio_button4), R.id.menu_listView_second, 0);
		assertTrue(AppHost.visibleText(apps).contains("影迷电影\n影讯、购票一手掌握\n影迷资讯\n每日电影新闻"));
		// Clicking item 1 must open the in-app web view on that app's page URL.
		shadowOf((ListView) apps.findViewById(R.id.commentwithproductlist)).performItemClick(1);
		WebView page = AppHost.next().findViewById(R.id.wl_web_view);
		assertEquals("http://m.app.example/app/news/", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void recommendedUsersAfterFirstLogin() throws Exception {
		// A first login lands on RecommendClubber rather than the menu, and this cast depends on
		// that.
		RecommendClubber clubber = (RecommendClubber) AppHost.login("zhao@example.com", "zhao123");
		ListView experts = clubber.findViewById(R.id.recommend_listview);
		assertEquals("导演老张\n认证理由：知名导演，代表作《远山》\n加关注\n影评人阿陈\n认证理由：资深影评人\n加关注\n",
				AppHost.visibleText(experts));
		// Following the first expert flips its button to 取消关注, and the server relation to user
		// 1003 becomes 2 (following).
		SettingsTest.row(experts, 0).findViewById(R.id.clubber_join).performClick();
		AppHost.settle();
		assertEquals("导演老张\n认证理由：知名导演，代表作《远山》\n取消关注\n", AppHost.visibleText(SettingsTest.row(experts, 0)));
		assertEquals(2, relation(1003));

		// On the popular tab, row 2 is already followed, so its button unfollows and the relation
		// to 1002 drops to 1 (none).
		clubber.findViewById(R.id.popular_tab).performClick();
		AppHost.settle();
		ListView popular = clubber.findViewById(R.id.popular_listview);
		assertEquals("电影控小李\n粉丝数：2\n取消关注\n", AppHost.visibleText(SettingsTest.row(popular, 2)));
		SettingsTest.row(popular, 2).findViewById(R.id.weibo_delete).performClick();
		AppHost.settle();
		assertEquals("电影控小李\n粉丝数：2\n加关注\n", AppHost.visibleText(SettingsTest.row(popular, 2)));
		assertEquals(1, relation(1002));

		// Tapping the row itself, not its button, opens that user's page with the id in the
		// "userId" extra.
		shadowOf(popular).performItemClick(2);
		Activity page = AppHost.next();
		assertTrue(page instanceof UserInfoActivity);
		assertEquals(1002L, page.getIntent().getLongExtra("userId", 0));
		// Back finishes the recommendation screen and the menu comes next, so a first login still
		// ends at MenuActivity.
		clubber.findViewById(R.id.header_back).performClick();
		assertTrue(clubber.isFinishing());
		assertTrue(AppHost.next() instanceof MenuActivity);
	}

	@Test
	public void aboutShowsTheVersionAndSharesTheApp() throws Exception {
		// Row 1 of the same menu list is the about screen, and its version label must read 1.0.
		Activity about = AppHost.openRow(AppHost.openTab("wang@example.com", "wang123", R.id.radio_button4), R.id.menu_listView_second, 1);
		assertEquals("1.0", ((TextView) about.findViewById(R.id.baseInfoTXT)).getText().toString());
		// Sharing opens the send screen with the recommendation text and the download link already
		// filled in.
		about.findViewById(R.id.shareButton).performClick();
		Activity send = AppHost.next();
		assertTrue(send instanceof WeiboSendActivity);
		assertEquals("我正在用影迷乐园客户端android版本,觉得挺不错，推荐你们试试看 http://m.filmsite.example/download/Movie/android",
				((EditText) send.findViewById(R.id.weibo_input_content)).getText().toString());
	}

	@Test
	public void feedbackNeedsTwentyToFiveHundredUnitsAndAnEmail() throws Exception {
		Activity about = AppHost.openRow(AppHost.openTab("wang@example.com", "wang123", R.id.radio_button4), R.id.menu_listView_second, 1);
		about.findViewById(R.id.feedbackButton).performClick();
		Activity feedback = AppHost.next();
		EditText text = feedback.findViewById(R.id.contentEdit);
		EditText email = feedback.findViewById(R.id.emailEdit);
		// Each case holds text, email and the expected toast. The first case has a valid email, so
		// only the length rule can fire. The second has a valid length, so only the email rule
		// can. The third passes both and posts.
		String[][] cases = { { "太短了", "wang@example.com", "反馈内容必须为20-500个字符" },
				{ "这个客户端很好用，希望以后能加入更多的影评功能。", "wang.example.com", "请输入正确的Email" },
				{ "这个客户端很好用，希望以后能加入更多的影评功能。", "wang@example.com", "意见反馈提交成功" } };
		// The same two fields and button are reused for every case, so a rejected case leaves the
		// screen ready for the next one.
		for (String[] c : cases) {
			text.setText(c[0]);
			email.setText(c[1]);
			feedback.findViewById(R.id.feedbackButton).performClick();
			AppHost.settle();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// The hint shows how many units are left out of 500. The accepted text is 24 units long,
		// so it reads 500 - 24 = 476, which also shows the fields are not cleared after a
		// successful send.
		assertEquals("476", ((TextView) feedback.findViewById(R.id.hintView)).getText().toString());
		// a request that can't reach the server fails, and the button stays there for another try
		AppHost.stopServer();
		feedback.findViewById(R.id.feedbackButton).performClick();
		AppHost.settle();
		assertEquals("意见反馈提交失败,请稍后重试", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.findViewById(R.id.feedbackButton).isEnabled());
	}
}
