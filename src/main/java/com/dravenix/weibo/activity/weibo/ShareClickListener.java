/*
 * On click, opens the current tweet's share URL in a web page through UiUtils.openWebPage.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.View;

import com.dravenix.weibo.util.UiUtils;

final class ShareClickListener implements View.OnClickListener {

	private WeiboDetailActivity detailActivity;
	
	ShareClickListener(WeiboDetailActivity activity){
		this.detailActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		UiUtils.openWebPage(detailActivity, detailActivity.tweet.getShareUrl());
	}

}
