/*
 * Loads the next page of keyword search results when the list footer is tapped. doInBackground
 * fetches page activity.page + 1 through WeiboApiImpl and keeps it in result. onSuccess then
 * either appends it to relatedList and refreshes the adapter, or removes the footer when the page
 * is empty. The task shares page, relatedList, adapter and suggestionList with the
 * RelevanceActivity it reaches through parent.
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

/**
 * Footer load-more for keyword results. Each run appends the next page to relatedList.
 */
final class RelevanceLoadMoreTask extends BackgroundTask
{
	private RelevanceSearchCallback parent;
	
	private List result;
	
	/**
	 * The footer row, which is taken out of suggestionList once the results run out.
	 */
	private final View view;
	
	private final LinearLayout layout;
	
	private final TextView textView;
	
	RelevanceLoadMoreTask(RelevanceSearchCallback parent, MtimeActivity ma, View view, LinearLayout layout, TextView textView)
	{
		super(ma);
		
		this.parent = parent;
		this.view = view;
		this.layout = layout;
		this.textView = textView;
	}
	
	@Override
	public final void onFinish()
	{
		// Both callbacks leave the footer the same way: layout hidden and textView shown.
		textView.setVisibility(View.VISIBLE);
		layout.setVisibility(View.GONE);
	}
	
	@Override
	public final void doInBackground() throws JSONException
	{
		// If searchMovies throws, page keeps its value, so the next run asks for the same page
		// again.
		RelevanceActivity activity = parent.activity;
		// page is advanced only once the next page is fetched.
		result = WeiboApiImpl.getInstance().searchMovies(parent.activity.keyword, activity.page + 1);
		activity.page = activity.page + 1;
	}
	
	@Override
	public final void onSuccess()
	{
		// An empty page means the end, and the footer is removed so no further loads start.
		if (UiUtils.isEmpty(result))
		{
			UiUtils.showToast(parent.activity.context, parent.activity.getString(R.string.reach_the_end));
			FooterViews.removeFooter(parent.activity.suggestionList, view);
		}
		else
		{
			UiUtils.hideIfBelow(view, result.size());
			parent.activity.relatedList.addAll(result);
			parent.activity.adapter.notifyDataSetChanged();
			layout.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
			// addAll copied the references into relatedList, so clearing result leaves the shown
			// list intact.
			result.clear();
		}
	}
}
