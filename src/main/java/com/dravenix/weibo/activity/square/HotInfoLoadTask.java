/*
 * Fetches the hot strings for HotInfoActivity in the background, then binds them to the list as
 * plain text rows.
 */
package com.dravenix.weibo.activity.square;

import android.widget.ArrayAdapter;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

final class HotInfoLoadTask extends RetryingTask {
	
	private HotInfoActivity activity;

	HotInfoLoadTask(HotInfoActivity activity, MtimeActivity host) {
		super(host);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		
	}

	@Override
	public final void doInBackground() throws JSONException {
		// Branches must match HotInfoActivity.onFinish. Any position other than 0 or 1 loads
		// directors.
		if (activity.position == 0) {
			activity.items = WeiboApiImpl.getInstance().listHotAll();
		} else if (activity.position == 1) {
			activity.items = WeiboApiImpl.getInstance().listHotPersons();
		}else {
			activity.items = WeiboApiImpl.getInstance().listHotMovies();
		}
	}

	@Override
	public final void onSuccess() {
		// Null and empty results both show the empty view.
		if (!UiUtils.hasItems(activity.items)) {
			activity.showEmptyView();
		} else {
			// An ArrayAdapter given only a layout id expects that layout's root to be a TextView.
			// Each string's toString is shown as it is.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity.context, R.layout.hot_row, activity.items);
			activity.listView.setAdapter(adapter);
		}
	}

}
