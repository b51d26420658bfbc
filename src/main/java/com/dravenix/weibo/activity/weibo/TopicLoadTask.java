package com.dravenix.weibo.activity.weibo;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;

import org.json.JSONException;

/**
 * Loads topic page activity.page and replaces topicList. refreshTopicList then redraws the list.
 */
final class TopicLoadTask extends RetryingTask
{
	private WeiboTopicActivity activity;
	
	TopicLoadTask(WeiboTopicActivity activity, MtimeActivity ma)
	{
		super(ma);
		this.activity = activity;
	}

	@Override
	public final void hideProgress()
	{
		
	}

	@Override
	public final void loadData() throws JSONException
	{
		activity.topicList = WeiboApiImpl.getInstance().listTopicWeibos(activity.topicText, activity.page);
	}

	@Override
	public final void showResult()
	{
		WeiboTopicActivity.refreshTopicList(activity);
	}
}
