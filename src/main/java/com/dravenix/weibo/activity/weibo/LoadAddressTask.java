/*
 * Looks up a place name for the tweet's coordinates in the background and writes it into the
 * detail view's address text.
 */
package com.dravenix.weibo.activity.weibo;

import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.api.WeiboApiImpl;

import org.json.JSONException;

final class LoadAddressTask extends BackgroundTask {
	
	private WeiboDetailActivity detailActivity;
	private String address;
	
	LoadAddressTask(WeiboDetailActivity activity, MtimeActivity context){
		super(context);
		
		this.detailActivity = activity;
	}

	@Override
	public final void onFinish() {
		// onFinish writes a fixed placeholder into the address text view.
		detailActivity.detailHolder.addressText.setText("未知");
	}

	@Override
	public final void doInBackground() throws JSONException {
		// Longitude is passed before latitude. The result is kept in address for onSuccess.
		address = WeiboApiImpl.getInstance().getAddressAt(detailActivity.tweet.getLongitude(), detailActivity.tweet.getLatitude());
	}

	@Override
	public final void onSuccess() {
		// The holder and its text view are checked for null before the address is written.
		if(detailActivity.detailHolder!=null&&detailActivity.detailHolder.addressText!=null){
			detailActivity.detailHolder.addressText.setText(address);
		}
	}

}
