/*
 * Background task that fetches the next page of topic search results and appends it to topicList.
 * doInBackground fetches page + 1 into result. onSuccess either shows a reach-the-end toast and
 * removes the footer when that page is empty, or appends the page, refreshes the adapter and
 * restores the footer's load-more text. onFinish also restores that text.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.FooterViews;
import com.dravenix.weibo.util.UiUtils;

import java.util.List;

import org.json.JSONException;

final class TopicLoadMoreTask extends BackgroundTask
{
	private TopicLoadMoreListener holder;
	
	private final View view;

	private final LinearLayout layout;

	private final TextView textView;
	
	/**
	 * Written in the background and read in onSuccess. It holds only the newest page.
	 */
	private List result;
	
	TopicLoadMoreTask(TopicLoadMoreListener topicLoadMoreListener, MtimeActivity ma, View view, LinearLayout layout, TextView textView)
	{
		super(ma);
		holder = topicLoadMoreListener;
		this.view = view;
		this.layout = layout;
		this.textView = textView;
	}
	
	@Override
	public final void onFinish()
	{
		layout.setVisibility(View.GONE);
		textView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void doInBackground() throws JSONException
	{
		// The page is advanced only once the next one is fetched: offline, onFinish runs without
		// this method having run.
		result = WeiboApiImpl.getInstance().searchWeibos(holder.activity.topicText, holder.activity.page + 1);
		holder.activity.page = holder.activity.page + 1;
	}
	
	@Override
	public final void onSuccess()
	{
		if (UiUtils.isEmpty(result))
		{
			UiUtils.showToast(holder.activity.context, holder.activity.getString(R.string.reach_the_end));

			FooterViews.removeFooter(holder.activity.listView, view);
		}
		else
		{
			UiUtils.hideIfBelow(view, result.size());
			holder.activity.topicList.addAll(result);
			holder.activity.adapter.notifyDataSetChanged();
			
			layout.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
			
			// addAll has already copied the references, so clearing result leaves topicList
			// intact.
			result.clear();
		}
	}
}
