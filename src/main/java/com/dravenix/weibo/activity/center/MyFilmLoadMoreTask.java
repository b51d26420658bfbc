/*
 * Appends the next page of friend films to the list shown on screen. doInBackground advances
 * friendPage and fetches that page into items. onSuccess either drops the footer when the page is
 * empty or appends the page and refreshes the adapters. onFinish steps the page back and resets
 * the footer views.
 */
package com.dravenix.weibo.activity.center;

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

final class MyFilmLoadMoreTask extends BackgroundTask {

	MyFilmLoadMoreTask(MyFilmLoadMoreListener host, MtimeActivity activity,
			View footerView, TextView textView, LinearLayout contentLayout) {
		super(activity);
		this.host = host;
		this.view = footerView;
		this.loadingView = textView;
		this.contentLayout = contentLayout;
	}

	@Override
	public final void onFinish() {
		MyFilmActivity activity = this.host.activity;
		// Reverses the increment made in doInBackground. For example, friendPage 3 became 4 for
		// the fetch and returns to 3 here.
		activity.friendPage = activity.friendPage - 1;
		this.loadingView.setVisibility(View.VISIBLE);
		this.contentLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onSuccess() {
		if (UiUtils.isEmpty(this.items)) {
			UiUtils.showToast(this.host.activity.context, this.host.activity.getString(R.string.no_more_data));
			// An empty page means there is nothing further to load, so the footer is taken off
			// followList.
			FooterViews.removeFooter(this.host.activity.followList, this.view);
		} else {
			UiUtils.hideIfBelow(this.view, this.items.size());
			// Adds to the friendFilms list that the list and grid adapters share; both are notified.
			this.host.activity.friendFilms.addAll(this.items);
			this.host.activity.friendAdapter.notifyDataSetChanged();
			if (this.host.activity.friendGridAdapter != null) this.host.activity.friendGridAdapter.notifyDataSetChanged();
			this.loadingView.setVisibility(View.VISIBLE);
			this.contentLayout.setVisibility(View.GONE);
			// friendFilms already holds the appended elements, so clearing the page buffer does
			// not change what the adapters show.
			this.items.clear();
		}
	}

	@Override
	public final void doInBackground() throws JSONException {
		MyFilmActivity activity = this.host.activity;
		// The page is advanced before the call, so the request asks for the page after the last
		// one loaded.
		activity.friendPage = activity.friendPage + 1;
		this.items = WeiboApiImpl.getInstance().listWantedMovies(
				this.host.activity.friendPage, this.host.activity.keyword);
	}

	private MyFilmLoadMoreListener host;

	private final LinearLayout contentLayout;

	private final View view;
	private final TextView loadingView;
	private List items;
}
