/*
 * Tests the settings screen: image quality and notice switches kept separately for each account,
 * plus clearing the image cache and the film search history. Helpers open settings through the
 * centre tab and read a list row after forcing a layout. Other helpers drive the quality and
 * notice dialogs through ShadowAlertDialog. row and openSettings are also used by other tests in
 * the package. notices leaves its dialog open, so callers either dismiss it or, as switchNotice
 * does, click an item and confirm.
 */
package com.dravenix.weibo.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravenix.weibo.AppHost;
import com.dravenix.weibo.R;
import com.dravenix.weibo.util.WeiboConfig;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job P10: settings (SetActivity), reached from the personal centre's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppHost.WithServer {
	static SetActivity openSettings(String user, String password) throws Exception {
		// Row 2 of the centre menu list is settings; the cast fails if that row leads elsewhere.
		return (SetActivity) AppHost.openRow(AppHost.openTab(user, password, R.id.radio_button4), R.id.center_menulist, 2);
	}

	/** The row view at a position of a list or grid, after laying it out. */
	static View row(AdapterView<?> list, int position) {
		// Measuring and laying out the list at a fixed 480 by 4000 makes it create child views for
		// the rows that fit. Without this step getChildAt has no rows to return.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		// Children are counted from the first visible position, so position 5 with first visible 2
		// is child 3.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static String quality(SetActivity set) {
		return ((TextView) set.findViewById(R.id.quality_label)).getText().toString();
	}

	private static void pickQuality(SetActivity set, int item) {
		set.findViewById(R.id.quality).performClick();
		// The quality picker is the newest AlertDialog. Clicking an item only selects it; the
		// positive button applies it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(item);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.settle();
	}

	/** Opens the notice dialog and returns its checked kinds (@, replies, messages, fans). */
	private static String notices(SetActivity set) {
		set.findViewById(R.id.notice).performClick();
		AppHost.settle();
		ListView kinds = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// One digit per notice kind in dialog order, so "0111" means only the @ kind is off.
		String checked = "";
		for (int i = 0; i < 4; i++) {
			checked += kinds.isItemChecked(i) ? "1" : "0";
		}
		return checked;
	}

	private static void switchNotice(SetActivity set, int kind) {
		// Opening through notices leaves the dialog showing; one item click toggles that kind and
		// the positive button saves it.
		notices(set);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(kind);
		AppHost.press(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void qualityAndNoticesAreSavedPerUser() throws Exception {
		SetActivity set = openSettings("wang@example.com", "wang123");
		// A fresh account starts at 中 quality with all four notices on.
		assertEquals("中", quality(set));
		assertEquals("1111", notices(set));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		pickQuality(set, 1);
		assertEquals("高", quality(set));
		// Picking 高 also changes static WeiboConfig state at once: thumbnail size 80 here, and the
		// @ notice flag off after the switch below.
		assertEquals(80, WeiboConfig.thumbSize);
		switchNotice(set, 0);
		assertFalse(WeiboConfig.atNoticeShown);

		// another user on this device starts from the defaults and keeps their own settings
		set = openSettings("li@example.com", "li123");
		assertEquals("中", quality(set));
		assertEquals("1111", notices(set));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// Item 3 gives 低, and kind 1 (replies) turned off gives "1011" when this account is read
		// back.
		pickQuality(set, 3);
		switchNotice(set, 1);

		// Each account reads back its own values after the other account has changed theirs, so
		// the two accounts do not share one stored setting.
		set = openSettings("wang@example.com", "wang123");
		assertEquals("高", quality(set));
		assertEquals("0111", notices(set));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		set = openSettings("li@example.com", "li123");
		assertEquals("低", quality(set));
		assertEquals("1011", notices(set));
	}

	@Test
	public void clearImageCacheAndSearchHistory() throws Exception {
		Activity center = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button4);
		// a film search puts its keyword in the history the search box offers
		MyFilmActivity films = (MyFilmActivity) AppHost.openRow(center, R.id.center_menulist, 3);
		AutoCompleteTextView box = films.findViewById(R.id.common_title_myPlaying_edittext);
		// Searching a keyword stores it, and typing a prefix of it then offers it as the first
		// suggestion.
		box.setText("长夜");
		films.findViewById(R.id.common_title_myPlaying_button).performClick();
		AppHost.settle();
		box.setText("长");
		box.performClick();
		assertEquals("长夜", box.getAdapter().getItem(0));

		// an image the cache holds (under Robolectric the app's image loads don't write there)
		File cached = new File(WeiboConfig.weiboCacheDir, "settings-test-poster");
		// The file is created straight in the cache directory so the clear action has something to
		// delete; checking that it no longer exists proves the delete ran.
		cached.createNewFile();
		SetActivity set = (SetActivity) AppHost.openRow(center, R.id.center_menulist, 2);
		set.findViewById(R.id.clear).performClick();
		AppHost.settle();
		assertEquals("清除图片缓存成功!", ShadowToast.getTextOfLatestToast());
		assertFalse(cached.exists());

		// The history clear toasts without a settle. Reopening the film screen with the same
		// prefix then offers no suggestions.
		set.findViewById(R.id.clear_history_layout).performClick();
		assertEquals("清除搜索历史成功!", ShadowToast.getTextOfLatestToast());
		films = (MyFilmActivity) AppHost.openRow(center, R.id.center_menulist, 3);
		box = films.findViewById(R.id.common_title_myPlaying_edittext);
		box.setText("长");
		box.performClick();
		assertEquals(0, box.getAdapter().getCount());
	}
}
