/*
 * Main tabbed screen with five tabs, each hosting its own activity, switched by a radio group
 * through MenuCheckListener. An incoming intent's "cookies" extra chooses the starting tab, both
 * on creation and when the activity is brought back to the front. If the session fields in
 * WeiboConfig are blank, they are reloaded from the cache database.
 */
package com.dravenix.weibo.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.center.CenterActivity;
import com.dravenix.weibo.activity.message.MessageActivity;
import com.dravenix.weibo.activity.search.SearchActivity;
import com.dravenix.weibo.activity.square.SquareActivity;
import com.dravenix.weibo.activity.weibo.WeiboActivity;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboCacheDb;
import com.dravenix.weibo.util.WeiboConfig;

public class MenuActivity extends TabActivity {
	
	private RadioGroup radioGroup;
	TabHost tabHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to be set here as well, because the class extends TabActivity rather than
		// MtimeActivity, which sets it in its own onCreate.
		FileCache.filesDir = getFilesDir() + "/";
		setContentView(R.layout.main);
		UiUtils.activityStack.add(this);

		radioGroup = (RadioGroup) findViewById(R.id.main_radio);
		((RadioButton) findViewById(R.id.radio_button0)).setChecked(true);

		tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("weibo").setIndicator("weibo")
				.setContent(new Intent(this, WeiboActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("message").setIndicator("message")
				.setContent(new Intent(this, MessageActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("square").setIndicator("square")
				.setContent(new Intent(this, SquareActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("search").setIndicator("search")
				.setContent(new Intent(this, SearchActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("heart").setIndicator("heart")
				.setContent(new Intent(this, CenterActivity.class)));

		// The listener is attached after all tabs exist. A radio button checked later from
		// showNoticeTab therefore switches to a tab whose tag is already registered.
		radioGroup.setOnCheckedChangeListener(new MenuCheckListener(this));

		showNoticeTab(getIntent());

		if (EmoticonUtil.isBlank(WeiboConfig.lastUserId) || EmoticonUtil.isBlank(WeiboConfig.currentNickname)) {
			WeiboCacheDb cacheDb = WeiboCacheDb.getInstance(this);
			cacheDb.open();
			UiUtils.loadUserSession(cacheDb);
			cacheDb.close();
		}
	}

	// 已运行时通知的Intent（REORDER_TO_FRONT）经此送达，按其"cookies"选中对应标签
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getIntExtra("cookies", 0) != 0) {
			showNoticeTab(intent);
		}
	}

	private void showNoticeTab(Intent intent) {
		// Example: cookies=30 checks radio_button1, which MenuCheckListener turns into the
		// "message" tab. A value of 50 selects "heart", and 0 or any other value falls back to the
		// first tab. skipNextPoll is changed only when the flag is non-zero.
		int notiFlag = intent.getIntExtra("cookies", 0);
		if (notiFlag != 0) {
			WeiboConfig.skipNextPoll = intent.getBooleanExtra("showNotice", false);
		}
		
		switch (notiFlag) {
		default:
			((RadioButton) findViewById(R.id.radio_button0)).setChecked(true);
			break;

		case 20:
		case 30:
		case 40:
			((RadioButton) findViewById(R.id.radio_button1)).setChecked(true);
			break;

		case 50:
			((RadioButton) findViewById(R.id.radio_button4)).setChecked(true);
			break;
		}
	}
}
