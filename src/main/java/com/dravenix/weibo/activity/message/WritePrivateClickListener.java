/*
 * Opens WritePrivateActivity addressed to the conversation's user, then closes
 * PrivateInfoActivity.
 */
package com.dravenix.weibo.activity.message;

import android.content.Intent;
import android.view.View;

import com.dravenix.weibo.util.UiUtils;

final class WritePrivateClickListener implements View.OnClickListener {
	private PrivateInfoActivity owner;

	WritePrivateClickListener(PrivateInfoActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		// The user id travels under the "tweetId" key, alongside nickName.
		intent.putExtra("tweetId", owner.userId);
		intent.putExtra("nickName", owner.nickName);
		UiUtils.launchActivityWithIntent(owner.context,
				WritePrivateActivity.class, intent);
		owner.finish();
	}
}
