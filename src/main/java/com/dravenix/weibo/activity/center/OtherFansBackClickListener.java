/*
 * Sends the user from OtherFansActivity back to the menu through UiUtils.returnToMenu whenever the
 * view it is set on is clicked.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;

import com.dravenix.weibo.util.UiUtils;

final class OtherFansBackClickListener implements View.OnClickListener {

	private OtherFansActivity activity;

	OtherFansBackClickListener(OtherFansActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		UiUtils.returnToMenu(activity);
	}
}
