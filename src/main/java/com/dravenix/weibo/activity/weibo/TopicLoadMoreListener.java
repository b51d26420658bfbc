/*
 * Footer callback for the topic list. Each time the footer is ready, it starts a new
 * TopicLoadMoreTask with the footer views, so the task, not this class, advances the page.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.util.ItemViewCallback;

final class TopicLoadMoreListener implements ItemViewCallback
{
	final WeiboTopicActivity activity;

	TopicLoadMoreListener(WeiboTopicActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemViewReady(View footerView, TextView tvLoadMore, LinearLayout llFooterProgressBar)
	{
		new TopicLoadMoreTask(this, activity, footerView, llFooterProgressBar, tvLoadMore).start();
	}
}
