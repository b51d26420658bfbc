package com.dravenix.weibo.activity.weibo;

import android.content.Intent;
import android.view.View;

import com.dravenix.weibo.util.UiUtils;

/**
 * Opens MtimeMapActivity with the current tweet's longitude and latitude as extras. The tweet is
 * read when the click happens, not when the listener is built.
 */
final class OpenMapClickListener implements View.OnClickListener {
	
	private WeiboDetailActivity detailActivity;
	
	OpenMapClickListener(WeiboDetailActivity activity){
		this.detailActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		
		intent.putExtra("longitude", detailActivity.tweet.getLongitude());
		intent.putExtra("latitude", detailActivity.tweet.getLatitude());
		
		UiUtils.launchActivityWithIntentIfAllowed(detailActivity, MtimeMapActivity.class, intent);
	}

}
