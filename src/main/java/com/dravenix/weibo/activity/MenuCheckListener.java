/*
 * Maps each radio button of MenuActivity's bottom bar to a tab tag; these tags must match the ones
 * registered in MenuActivity.onCreate. Ids not listed here are ignored and leave the current tab
 * unchanged.
 */
package com.dravenix.weibo.activity;

import android.widget.RadioGroup;

import com.dravenix.weibo.R;

final class MenuCheckListener implements RadioGroup.OnCheckedChangeListener {
	private MenuActivity activity;
	MenuCheckListener(MenuActivity activity) {
		this.activity = activity;
	}
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_button0:
			activity.tabHost.setCurrentTabByTag("weibo");
			break;
		case R.id.radio_button1:
			activity.tabHost.setCurrentTabByTag("message");
			break;
		case R.id.radio_button2:
			activity.tabHost.setCurrentTabByTag("square");
			break;
		case R.id.radio_button3:
			activity.tabHost.setCurrentTabByTag("search");
			break;
		case R.id.radio_button4:
			activity.tabHost.setCurrentTabByTag("heart");
			break;
		}
	}
}
