/*
 * Background task, started from the long-press menu, that adds one weibo to favorites and reports
 * the outcome by toast. doInBackground stores the API result, and onSuccess reads it after
 * dismissing the progress dialog, which onFinish also dismisses.
 */
package com.dravenix.weibo.activity.weibo;

import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.model.BaseResult;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

/**
 * Favorites the weibo chosen by long-press. Its tweet id is read from selectedTweetId, which
 * WeiboItemLongClickListener sets.
 */
final class FavoriteWeiboTask extends BackgroundTask
{
	/**
	 * Gives access, through holder.menu.activity, to the WeiboActivity whose dialog, context and
	 * selection state this task uses.
	 */
	private MenuClickListener holder;
	private BaseResult result;
	
	FavoriteWeiboTask(MenuClickListener menuClickListener, MtimeActivity ma)
	{
		super(ma);
		
		holder = menuClickListener;
	}
	
	@Override
	public final void onFinish()
	{
		holder.menu.activity.progressDialog.dismiss();
	}
	
	@Override
	public final void doInBackground() throws JSONException
	{
		result = WeiboApiImpl.getInstance().addFavorite(holder.menu.activity.selectedTweetId);
	}
	
	@Override
	public final void onSuccess()
	{
		holder.menu.activity.progressDialog.dismiss();
		if (result.isSuccess())
		{
			UiUtils.showToast(holder.menu.activity.context, "微评收藏成功");
		}
		else
		{
			UiUtils.showToast(holder.menu.activity.context, result.getError());
		}
	}
}
