package com.dravenix.weibo.activity.weibo;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import org.json.JSONException;

/**
 * Full reload of the feed for the groupId group. It replaces weiboList outright.
 */
final class WeiboRefreshTask extends RetryingTask
{
	private WeiboActivity activity;
	
	WeiboRefreshTask(WeiboActivity activity, MtimeActivity ma)
	{
		super(ma);
		this.activity = activity;
	}
	
	@Override
	public final void onFinish()
	{
		WeiboActivity.showEmptyView(activity);
	}
	
	@Override
	public final void doInBackground() throws JSONException
	{
		// The API cache is cleared before the fetch.
		WeiboApiImpl.getInstance().loadUserGroups();
		activity.weiboList = WeiboApiImpl.getInstance().listGroupWeibos(activity, activity.groupId);
	}
	
	@Override
	public final void onSuccess()
	{
		WeiboActivity.markLoaded(activity);
		if (UiUtils.hasItems(activity.weiboList))
		{
			// The newest tweet id becomes the marker that LoadNewerWeiboTask fetches from.
			WeiboConfig.lastNoticeTime = ((Weibo) activity.weiboList.get(0)).getTweetId();
			WeiboActivity.showWeiboList(activity);
			// The list is saved to file only for id 0 or while weiboListFetched is set. The flag
			// is then cleared, so it triggers a single save.
			if (WeiboConfig.weiboListFetched || activity.groupId == 0L)
			{
				FileCache.saveList(activity.weiboList, "/weiboList");
				WeiboConfig.weiboListFetched = false;
			}
		}
		else
		{
			WeiboActivity.showEmptyView(activity);
		}
		
		// The timer starts after success and after failure.
		if (WeiboConfig.atNoticeEnabled)
		{
			UiUtils.startRefreshTimer(activity.getApplicationContext());
		}
	}
}
