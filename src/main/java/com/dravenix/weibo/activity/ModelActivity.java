/*
 * Minimal screen on the login layout whose two hook methods do nothing. It only joins and leaves
 * the shared activity stack as its lifecycle runs.
 */
package com.dravenix.weibo.activity;

import android.content.Context;
import android.os.Bundle;

import com.dravenix.weibo.R;

public class ModelActivity extends BaseSuperActivity {
	private Context context;
	public void onCreate(Bundle savedBundle) {
		super.onCreate(savedBundle);
		setContentView(R.layout.login);
		onFinish();
		registerActivity(this);
		context = this;
	}

	protected void onDestroy() {
		unregisterActivity(this);
		super.onDestroy();
	}

	public final void onFinish() {
	}

	public final void onFailure() {
	}
}
