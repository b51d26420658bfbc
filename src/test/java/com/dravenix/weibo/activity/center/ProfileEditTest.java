/*
 * Tests the profile editor opened from the centre's right button. It covers the avatar from camera
 * or gallery, the nickname and intro set in a detail screen that returns a result, the area picked
 * on two wheels, the sex, and the final save. The first test checks the saved profile on the
 * server and on the centre after its onStart. The second checks the refusals and that a save with
 * nothing chosen keeps the old values.
 */
package com.dravenix.weibo.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.weibo.AppHost;
import com.dravenix.weibo.R;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends AppHost.WithServer {
	/**
	 * Returns the width of the bitmap in the avatar view, which tells the 60-pixel camera picture
	 * from the 80-pixel gallery one.
	 */
	static int avatarWidth(Activity edit) {
		return ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.iv_head)).getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void editedProfileIsSavedAndShownInCentre() throws Exception {
		CenterActivity center = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button4);
		center.findViewById(R.id.btn_right).performClick();
		UserInfoEditActivity edit = (UserInfoEditActivity) AppHost.next();

		// avatar: a camera shot, then a gallery pick instead
		edit.findViewById(R.id.rl_user_info_edit_head).performClick();
		// Item 0 of the avatar dialog is the camera. returnResult answers the activity the editor
		// started with the given result and returns that activity's intent, which is checked to be
		// an image capture.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = AppHost.returnResult(edit, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)));
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		assertEquals(60, avatarWidth(edit));
		edit.findViewById(R.id.rl_user_info_edit_head).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The gallery result carries only a URI, so the shadow content resolver is given a PNG for
		// it. The 80-pixel width then shows the editor decoded that stream.
		shadowOf(edit.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
		assertEquals(Intent.ACTION_GET_CONTENT, AppHost.returnResult(edit, Activity.RESULT_OK, new Intent().setData(picked)).getAction());
		assertEquals(80, avatarWidth(edit));

		// nickname
		edit.findViewById(R.id.rl_user_nick).performClick();
		UserInfoEditDetailActivity detail = (UserInfoEditDetailActivity) AppHost.next();
		((EditText) detail.findViewById(R.id.nickname)).setText("小王爱电影");
		detail.findViewById(R.id.finish).performClick();
		AppHost.settle();
		assertTrue(detail.isFinishing());
		// The detail screen finishes with a result, and returnResult passes it back to the editor.
		AppHost.returnResult(edit, detail);

		// intro, with its counter
		edit.findViewById(R.id.rl_user_info_instroduction).performClick();
		detail = (UserInfoEditDetailActivity) AppHost.next();
		((EditText) detail.findViewById(R.id.edit_introduction)).setText("周末影院见");
		// Five characters leave 190 of 200, so each of these characters counts as 2. Later, 101
		// characters count as 202 and show -2.
		assertEquals("190", ((TextView) detail.findViewById(R.id.edit_count)).getText().toString());
		detail.findViewById(R.id.finish).performClick();
		AppHost.returnResult(edit, detail);

		// area: all areas, 广东 then 广州
		edit.findViewById(R.id.rl_user_info_area).performClick();
		AppHost.settle();
		Dialog area = ShadowDialog.getLatestDialog();
		// ll_send_message shows all areas, and province 1 with city 0 gives 广州. The btn_medal id
		// confirms the area dialog here and saves the whole form later.
		area.findViewById(R.id.ll_send_message).performClick();
		edit.provinceWheel.setCurrentItem(1);
		edit.cityWheel.setCurrentItem(0);
		area.findViewById(R.id.btn_medal).performClick();
		assertEquals("广州", ((TextView) edit.findViewById(R.id.tv_address)).getText().toString());

		// Female is saved as sex 0, as the assertion below shows.
		edit.findViewById(R.id.text2).performClick(); // female
		edit.findViewById(R.id.btn_medal).performClick();
		AppHost.settle();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());

		// Calling onStart on the centre, as returning to it would, makes it show the saved
		// profile.
		new Instrumentation().callActivityOnStart(center); // back on the centre
		assertTrue(AppHost.visibleText(center).contains("小王爱电影\n广州\n周末影院见\n"));
		assertEquals("res/drawable/dg_women.png", AppHost.pictureFile((ImageView) center.findViewById(R.id.center_sex)));
		User saved = WeiboApiImpl.getInstance().getPersonCenter();
		assertEquals("小王爱电影", saved.getNickName());
		assertEquals("周末影院见", saved.getIntroduction());
		assertEquals(301, saved.getLocationId());
		assertEquals(0, saved.getSex());
		// the centre's new avatar is the uploaded one the server now gives
		assertTrue(saved.getUserId(), saved.getUserId().startsWith(center.user.getUserId() + "&"));
	}

	@Test
	public void refusedNicknamesLongIntroAndAnUnchangedSave() throws Exception {
		CenterActivity center = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button4);
		center.findViewById(R.id.btn_right).performClick();
		UserInfoEditActivity edit = (UserInfoEditActivity) AppHost.next();
		edit.findViewById(R.id.rl_user_nick).performClick();
		UserInfoEditDetailActivity detail = (UserInfoEditDetailActivity) AppHost.next();
		String rule = "昵称应该由4-20个中英文、数字、下划线、减号或·组成";
		// Each refused nickname gives its own toast and leaves the detail screen open. The cases
		// are empty, 3 characters, a character outside the rule, 11 characters counting 22 against
		// 20, and a nickname another user already has.
		String[][] refused = { { "", "请输入昵称" }, { "abc", rule }, { "小王!!", rule },
				{ "一二三四五六七八九十一", "请不要超过20个字符" }, { "电影控小李", "该昵称已被使用" } };
		for (String[] nick : refused) {
			((EditText) detail.findViewById(R.id.nickname)).setText(nick[0]);
			detail.findViewById(R.id.finish).performClick();
			AppHost.settle();
			assertEquals(nick[1], ShadowToast.getTextOfLatestToast());
			assertFalse(detail.isFinishing());
		}
		// The server still holds the old nickname after all the refusals.
		assertEquals("影迷小王", WeiboApiImpl.getInstance().getPersonCenter().getNickName());
		((EditText) detail.findViewById(R.id.nickname)).setText("小王_看电影");
		detail.findViewById(R.id.finish).performClick();
		AppHost.settle();
		// An accepted nickname is saved at once, before the editor's own save, so the centre shows
		// it after back.
		assertEquals("昵称修改成功!", ShadowToast.getTextOfLatestToast());
		AppHost.returnResult(edit, detail);

		edit.findViewById(R.id.rl_user_info_instroduction).performClick();
		detail = (UserInfoEditDetailActivity) AppHost.next();
		((EditText) detail.findViewById(R.id.edit_introduction)).setText("长".repeat(101));
		assertEquals("-2", ((TextView) detail.findViewById(R.id.edit_count)).getText().toString());
		detail.findViewById(R.id.finish).performClick();
		assertEquals("介绍不能超过200个字符", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());

		// Back on the edit screen: the centre shows the nickname already changed
		edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		new Instrumentation().callActivityOnStart(center);
		assertTrue(AppHost.visibleText(center).contains("小王_看电影\n广东 广州 天河区\n"));

		// saving with nothing picked keeps the area and the sex
		center.findViewById(R.id.btn_right).performClick();
		edit = (UserInfoEditActivity) AppHost.next();
		// Opening the area dialog twice must not add provinces again, so the wheel holds 3 each
		// time.
		for (int open = 0; open < 2; open++) { // all areas but the default one, once each time
			edit.findViewById(R.id.rl_user_info_area).performClick();
			AppHost.settle();
			Dialog area = ShadowDialog.getLatestDialog();
			area.findViewById(R.id.ll_send_message).performClick();
			assertEquals(3, edit.provinceWheel.getAdapter().getItemsCount());
			area.dismiss();
		}
		// Saving with no area or sex picked keeps location 3011 and sex 1. The intro also stays,
		// since the 101-character one was refused.
		edit.findViewById(R.id.btn_medal).performClick();
		AppHost.settle();
		User saved = WeiboApiImpl.getInstance().getPersonCenter();
		assertEquals(3011, saved.getLocationId());
		assertEquals(1, saved.getSex());
		assertEquals("爱看电影的普通上班族", saved.getIntroduction());
	}
}
