/*
 * Hosts three child activities in one TabHost: another user's follow list, fan list, and blog
 * list, the last shown through MyMicroblogActivity. It stays in UiUtils.activityStack from
 * onCreate to onDestroy. The first tab comes from the "currentTab" extra, which defaults to 0.
 * onDestroy resets the static WeiboConfig user fields that the follow and fan tabs read.
 */
package com.dravenix.weibo.activity.center;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.dravenix.weibo.R;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

public class OtherCenterTabActivity extends ActivityGroup {
	private TabHost tabHost;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.tabwidget);
		
		// The contains check keeps this activity from being added to the stack twice.
		if (!UiUtils.activityStack.contains(this)) {
			UiUtils.activityStack.add(this);
		}
		
		tabHost = (TabHost) findViewById(R.id.root_panel);
		TabWidget tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		// setup must get the local activity manager before any tab that uses an Intent as content
		// can be added.
		tabHost.setup(getLocalActivityManager());
		
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated against tabWidget for its layout parameters but not attached, because addTab
		// attaches the indicator.
		RelativeLayout tabButton1 = (RelativeLayout) inflater.inflate(R.layout.tabbutton, tabWidget, false);
		// Depends on the tabbutton layout having an ImageView as its first child.
		ImageView imageView1 = (ImageView) tabButton1.getChildAt(0);
		imageView1.setBackgroundResource(R.drawable.tab_gz);
		tabHost.addTab(tabHost.newTabSpec("attention").setIndicator(tabButton1).setContent(new Intent(this, OtherAttentionActivity.class)));
		
		RelativeLayout tabButton2 = (RelativeLayout) inflater.inflate(R.layout.tabbutton, tabWidget, false);
		ImageView imageView2 = (ImageView) tabButton2.getChildAt(0);
		imageView2.setBackgroundResource(R.drawable.tab_fs);
		tabHost.addTab(tabHost.newTabSpec("fans").setIndicator(tabButton2).setContent(new Intent(this, OtherFansActivity.class)));
		
		RelativeLayout tabButton3 = (RelativeLayout) inflater.inflate(R.layout.tabbutton, tabWidget, false);
		ImageView imageView3 = (ImageView) tabButton3.getChildAt(0);
		imageView3.setBackgroundResource(R.drawable.tab_wb);
		tabHost.addTab(tabHost.newTabSpec("blog").setIndicator(tabButton3).setContent(new Intent(this, MyMicroblogActivity.class)));
		
		// Index 0 is the follow tab, 1 the fans tab and 2 the blog tab.
		int currentItem = getIntent().getIntExtra("currentTab", 0);
		tabHost.setCurrentTab(currentItem);
		tabHost.getCurrentTabView().setFocusable(true);
	}
	
	@Override
	protected void onDestroy() {
		// Clears the shared user id, name and atPending flag when this host closes.
		WeiboConfig.otherUserId = 0;
		WeiboConfig.cachedUserName = "";
		WeiboConfig.atPending = false;
		
		if (UiUtils.activityStack.contains(this)) {
			UiUtils.activityStack.remove(this);
		}
		
		super.onDestroy();
	}
}
