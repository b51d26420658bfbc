/*
 * On click, opens another WeiboDetailActivity for the stored tweet id. The id goes in the
 * "tweetId" extra, and the launch goes through UiUtils.launchActivityWithIntentIfAllowed.
 */
package com.dravenix.weibo.activity.weibo;

import android.content.Intent;
import android.view.View;

import com.dravenix.weibo.util.UiUtils;

final class OpenDetailClickListener implements View.OnClickListener {

	private WeiboDetailActivity detailActivity;
	private final long tweetId;
	
	OpenDetailClickListener(WeiboDetailActivity activity, long tweetId){
		this.detailActivity = activity;
		this.tweetId = tweetId;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		
		intent.putExtra("tweetId", tweetId);
		
		UiUtils.launchActivityWithIntentIfAllowed(detailActivity, WeiboDetailActivity.class, intent);
	}

}
