/*
 * Background task that deletes the weibo shown in the detail activity, reached through
 * ConfirmProgressListener, and closes that activity on success. doInBackground stores the API
 * result in a field that onSuccess reads, so onSuccess depends on the background step having run
 * first.
 */
package com.dravenix.weibo.activity.weibo;

import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.model.BaseResult;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import org.json.JSONException;

final class DeleteWeiboTask extends BackgroundTask
{
	private ConfirmProgressListener holder;
	
	private BaseResult result;
	
	DeleteWeiboTask(ConfirmProgressListener listener, MtimeActivity ma)
	{
		super(ma);
		holder = listener;
	}
	
	@Override
	public final void onFinish()
	{
		holder.detailActivity.progressDialog.dismiss();
	}
	
	@Override
	public final void doInBackground() throws JSONException
	{
		// tweetId is a boxed Long, and unboxing it throws if it is null.
		result = WeiboApiImpl.getInstance().deleteWeibo(holder.detailActivity.tweetId.longValue());
	}
	
	@Override
	public final void onSuccess()
	{
		holder.detailActivity.progressDialog.dismiss();
		if (result.isSuccess())
		{
			UiUtils.showToast(holder.detailActivity.context, "微评删除成功");
			
			WeiboConfig.selectedIndex = holder.detailActivity.position;
			
			// The result code passed back is activityIndex, taken from the detail activity, not a
			// standard OK code.
			holder.detailActivity.setResult(holder.detailActivity.activityIndex);
			
			holder.detailActivity.finish();
		}
		else
		{
			UiUtils.showToast(holder.detailActivity.context, result.getError());
		}
	}
}
