/*
 * On every start, runs the subclass's onFailure hook after MtimeActivity.onStart has looked up the
 * shared views.
 */
package com.dravenix.weibo.activity;

public abstract class BaseSuperActivity extends MtimeActivity {

	@Override
	protected void onStart() {
		super.onStart();
		onFailure();
	}
}
