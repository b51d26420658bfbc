/*
 * Adds the detail screen's tweet to the favourites in the background and reports the outcome with
 * a toast. The API result is kept in a field between the background step and the success step.
 */
package com.dravenix.weibo.activity.weibo;

import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.model.BaseResult;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

final class CollectTask extends BackgroundTask {

	private WeiboDetailActivity detailActivity;
	private BaseResult result;
	
	CollectTask(WeiboDetailActivity activity, MtimeActivity context){
		super(context);
		
		this.detailActivity = activity;
	}
	
	@Override
	public final void onFinish() {
		// The progress dialog is dismissed both here and in onSuccess.
		detailActivity.progressDialog.dismiss();
	}

	@Override
	public final void doInBackground() throws JSONException {
		// The result is kept in a field because onSuccess reads it afterwards; onSuccess calls
		// result.isSuccess() and so needs this step to have set it.
		result = WeiboApiImpl.getInstance().addFavorite(detailActivity.tweetId);
	}

	@Override
	public final void onSuccess() {
		detailActivity.progressDialog.dismiss();
		
		if(result.isSuccess()){
			UiUtils.showToast(detailActivity.context, "微评收藏成功");
		}else{
			// On failure the toast shows the error text from the API result.
			UiUtils.showToast(detailActivity.context, result.getError());
		}
	}

}
