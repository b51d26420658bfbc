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
	public final void onPreExecute() {
		detailActivity.detailHolder.addressView.setText("未知");
	}

	@Override
	public final void doInBackground() throws JSONException {
		address = WeiboApiImpl.getInstance().getTextByLocation(detailActivity.tweet.getLongitude(), detailActivity.tweet.getLatitude());
	}

	@Override
	public final void onPostExecute() {
		// The holder or its view may be gone by the time the lookup finishes, so both are checked
		// before writing.
		if(detailActivity.detailHolder!=null&&detailActivity.detailHolder.addressView!=null){
			detailActivity.detailHolder.addressView.setText(address);
		}
	}

}
