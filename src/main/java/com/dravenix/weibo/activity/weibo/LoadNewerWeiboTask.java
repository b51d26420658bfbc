/*
 * Pull-to-refresh loader for WeiboActivity's group feed. It uses the static
 * WeiboConfig.lastNoticeTime as the marker and moves that marker forward to the newest tweet id it
 * receives, so each refresh continues from the previous one. New entries are written back to the
 * /weiboList file cache after merging. A null page or an empty hot list only shows the load_failed
 * toast. onFinish and every onSuccess branch end the refresh indicator through onRefreshComplete.
 */
package com.dravenix.weibo.activity.weibo;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.model.WeiboPage;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Pull-to-refresh loader. It fetches entries after WeiboConfig.lastNoticeTime and puts them at the
 * top of weiboList.
 */
final class LoadNewerWeiboTask extends BackgroundTask
{
	private WeiboActivity activity;
	
	/**
	 * Page from listGroupWeibosBefore. onSuccess treats null as a failed load.
	 */
	private WeiboPage result;
	
	LoadNewerWeiboTask(WeiboActivity activity, MtimeActivity ma)
	{
		super(ma);
		this.activity = activity;
	}

	@Override
	public final void onFinish()
	{
		activity.listView.onRefreshComplete();
	}

	@Override
	public final void doInBackground() throws JSONException
	{
		// The static marker is boxed into a Long for the call, and the activity's groupId limits
		// the feed to one group.
		result = WeiboApiImpl.getInstance().listGroupWeibosBefore(activity, Long.valueOf(WeiboConfig.lastNoticeTime), activity.groupId);
	}

	@Override
	public final void onSuccess()
	{
		if (result == null)
		{
			UiUtils.showToast(activity.context, activity.getString(R.string.load_failed));
			activity.listView.onRefreshComplete();
		}
		else
		{
			List hotList = result.getHotList();
			
			if (UiUtils.hasItems(hotList))
			{
				// The newest entry, at index 0, becomes the marker for the next refresh.
				WeiboConfig.lastNoticeTime = ((Weibo) hotList.get(0)).getTweetId();
				// Inserting at index 0 keeps hotList's own order, so its first entry ends up first
				// in weiboList.
				activity.weiboList.addAll(0, hotList);
				
				// When the page reports isLoaded, the list is cut to 20 and saved whole. For
				// example, 15 new plus 30 old gives 45, trimmed to indexes 0..19. Otherwise the
				// list is kept whole and only its first 20 entries go to the file cache.
				if (result.isLoaded())
				{
					// Removing from the end keeps the lower indexes valid while the loop runs.
					for (int index = activity.weiboList.size() - 1; index >= 20; index--)
					{
						activity.weiboList.remove(index);
					}
					UiUtils.showToast(activity.context, "您有20条信息更新");
					FileCache.saveList(activity.weiboList, "/weiboList");
				}
				else
				{
					UiUtils.showToast(activity.context, "您有" + hotList.size() + "条信息更新");
					FileCache.saveLimitedList(activity.weiboList, new ArrayList<Weibo>(), "/weiboList");
				}
				// The adapter is notified only on this branch, where entries were added.
				activity.adapter.notifyDataSetChanged();
			}
			else
			{
				UiUtils.showToast(activity.context, activity.getString(R.string.load_failed));
			}
			// The refresh indicator is closed whether or not any entries arrived.
			activity.listView.onRefreshComplete();
		}
	}
}
