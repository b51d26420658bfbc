/*
 * Loads the friend (follow) tab. It fetches films for friendPage and keyword into friendFilms.
 * When results exist, it replaces the footer and adapters for the list and grid. The filter button
 * icon is then reset and the follow panel shown, whatever the result.
 */
package com.dravenix.weibo.activity.center;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.FooterViews;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

final class MyFilmSecondTabLoadTask extends RetryingTask {

	MyFilmSecondTabLoadTask(MyFilmActivity activity, MtimeActivity host) {
		super(host);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {

	}

	@Override
	public final void onSuccess() {
		if (UiUtils.isEmpty(activity.friendFilms))
			UiUtils.showToast(activity.context, activity.getString(R.string.no_result_follow_tip));
		else {
			FooterViews.removeFooter(activity.followList,
					activity.friendFooterView);
			// Both new adapters are built on the same friendFilms list, so a later load-more that
			// appends to it shows up in the list and the grid.
			activity.friendAdapter = new FilmListAdapter(activity,
					activity.context, activity.friendFilms, MyFilmActivity.LIST_TYPE_FRIEND);
			activity.followList.setAdapter(activity.friendAdapter);
			activity.bindFriendList();

			activity.friendGridAdapter = new MyFilmAdapter(activity,
					activity.context, activity.friendFilms);
			activity.friendGrid.setAdapter(activity.friendGridAdapter);
		}

		// Runs after either branch, so the panel switches even when nothing was found.
		activity.filterButton.setBackgroundResource(R.drawable.ic_filter);

		MyFilmActivity.switchPanel(activity, MyFilmActivity.PANEL_FOLLOW);
	}

	@Override
	public final void doInBackground() throws JSONException {
		activity.friendFilms = WeiboApiImpl.getInstance().listWantedMovies(
				activity.friendPage, activity.keyword);
	}

	private MyFilmActivity activity;
}
