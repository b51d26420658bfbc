/*
 * Loads the hot tab. It first records the keyword in the search history, then fetches hotPage
 * through listMyMovies into hotFilms. When results exist, it rebuilds the hot list and grid
 * adapters over that one list. The filter icon is then reset and the hot panel shown in every
 * case.
 */
package com.dravenix.weibo.activity.center;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.FooterViews;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

final class MyFilmTabLoadTask extends RetryingTask {

	MyFilmTabLoadTask(MyFilmActivity activity, MtimeActivity host) {
		super(host);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {

	}

	@Override
	public final void onSuccess() {
		if (UiUtils.isEmpty(activity.hotFilms))
			UiUtils.showToast(activity.context, activity.getString(R.string.no_result_tip));
		else {
			FooterViews.removeFooter(activity.hotList,
					activity.hotFooterView);
			activity.hotAdapter = new FilmListAdapter(activity,
					activity.context, activity.hotFilms, MyFilmActivity.LIST_TYPE_HOT);
			activity.hotList.setAdapter(activity.hotAdapter);
			activity.bindHotList();

			activity.hotGridAdapter = new MyFilmAdapter(activity,
					activity.context, activity.hotFilms);
			activity.hotGrid.setAdapter(activity.hotGridAdapter);
		}

		// Runs after either branch, so the panel switches even when nothing was found.
		activity.filterButton.setBackgroundResource(R.drawable.ic_filter);

		MyFilmActivity.switchPanel(activity, MyFilmActivity.PANEL_HOT);
	}

	@Override
	public final void doInBackground() throws JSONException {
		// The history store is opened, written and closed within this step, before the network
		// fetch starts.
		activity.searchHistory.open();
		activity.searchHistory.insertSearch(activity.keyword, "3");
		activity.searchHistory.close();
		activity.hotFilms = WeiboApiImpl.getInstance().listMyMovies(
				activity.hotPage, activity.keyword);
	}

	private MyFilmActivity activity;
}
