/*
 * Retrying task for the first topic load. It replaces topicList outright with the results for
 * topicText at the current page, leaves the page number unchanged, and its onFinish does nothing.
 */
package com.dravenix.weibo.activity.weibo;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;

import org.json.JSONException;

/**
 * Loads topic page activity.page and replaces topicList. showTopics then redraws the list.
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
	public final void onFinish()
	{
		
	}

	@Override
	public final void doInBackground() throws JSONException
	{
		activity.topicList = WeiboApiImpl.getInstance().searchWeibos(activity.topicText, activity.page);
	}

	@Override
	public final void onSuccess()
	{
		activity.showTopics();
	}
}
