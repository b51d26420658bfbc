/*
 * Hosts four child activities as tabs inside an ActivityGroup: attention, fans, blog and
 * collection. Each tab's indicator is inflated from center_tab_box, and the ImageView that is its
 * first child gets the tab's icon. The starting tab comes from the "currentTab" extra and defaults
 * to 0. The activity adds itself to UiUtils.activityStack when created and removes itself when
 * destroyed.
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

public class CenterTabActivity extends ActivityGroup {

	private TabHost tabHost;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_tab);

		//加入Activity堆栈
		if (!UiUtils.activityStack.contains(this)) {
			UiUtils.activityStack.add(this);
		}
		//选项卡控件
		tabHost = (TabHost) findViewById(R.id.tabhost);
		//小项卡(关注，粉丝，微博，收藏)
		TabWidget tabWidget = (TabWidget) findViewById(android.R.id.tabs);

		
		//初始化选项卡
		tabHost.setup(getLocalActivityManager());

		LayoutInflater inflater = LayoutInflater.from(this);

		// Inflating against tabWidget with attachToRoot false gives the indicator proper layout
		// params without attaching it; the TabHost attaches it. Intent-based content works only
		// because the host was set up with the group's local activity manager. getChildAt(0) must
		// be an ImageView or the cast fails.
		RelativeLayout attention = (RelativeLayout)inflater.inflate(R.layout.center_tab_box,tabWidget,false);
		((ImageView)attention.getChildAt(0)).setBackgroundResource(R.drawable.guanzhutb);
		tabHost.addTab(tabHost.newTabSpec("attention").setIndicator(attention).setContent(new Intent(this, AttentionActivity.class)));
		
		RelativeLayout fans = (RelativeLayout)inflater.inflate(R.layout.center_tab_box,tabWidget,false);
		((ImageView)fans.getChildAt(0)).setBackgroundResource(R.drawable.fanstb);
		tabHost.addTab(tabHost.newTabSpec("fans").setIndicator(fans).setContent(new Intent(this, FansActivity.class)));
		
		RelativeLayout blog = (RelativeLayout)inflater.inflate(R.layout.center_tab_box,tabWidget,false);
		((ImageView)blog.getChildAt(0)).setBackgroundResource(R.drawable.blogtb);
		tabHost.addTab(tabHost.newTabSpec("blog").setIndicator(blog).setContent(new Intent(this, MyMicroblogActivity.class)));
		
		RelativeLayout collection = (RelativeLayout)inflater.inflate(R.layout.center_tab_box,tabWidget,false);
		((ImageView)collection.getChildAt(0)).setBackgroundResource(R.drawable.collectiontb);
		tabHost.addTab(tabHost.newTabSpec("collection").setIndicator(collection).setContent(new Intent(this, CollectionActivity.class)));
		
		
		Intent intent = getIntent();
		
		// The index follows the order in which the tabs are added: 0 attention, 1 fans, 2 blog, 3
		// collection.
		int position = intent.getIntExtra("currentTab", 0);
		// 设置初始的显示的界面
		tabHost.setCurrentTab(position);
		// Makes the indicator of the starting tab focusable.
		tabHost.getCurrentTabView().setFocusable(true);

	}

	/**
	 * 界面关闭,清除Activity堆栈
	 */
	@Override
	protected void onDestroy() {

		// Removes this activity from the shared stack, the counterpart of the add in onCreate.
		if (UiUtils.activityStack.contains(this)) {
			UiUtils.activityStack.remove(this);
		}

		super.onDestroy();
	}
}
