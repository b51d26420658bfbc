/*
 * Loads the personal center user in the background into activity.user. On success it re-enables
 * the action button and hides the loading layout, then either caches and shows the user or shows a
 * load-failure toast.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

final class CenterLoadTask extends BackgroundTask {
	private CenterActivity activity;

	CenterLoadTask(CenterActivity activity, MtimeActivity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		// On failure the action button is enabled again and the loading layout hidden; both were
		// disabled and shown before the load started.
		activity.userActionButton.setEnabled(true);
		activity.loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess() {
		activity.userActionButton.setEnabled(true);
		activity.loadingLayout.setVisibility(View.GONE);
		// A null user counts as a load failure even though the call returned, so nothing is cached
		// or bound.
		if (activity.user == null) {
			UiUtils.showToast(activity.context, activity.getString(R.string.failed_load_user));
		} else {
			FileCache.saveCookie(activity.user, "/user");
			activity.bindUserInfo();
		}
	}

	@Override
	public void doInBackground() throws JSONException {
		// This writes straight onto the activity from the background thread, and onSuccess reads
		// the value afterwards.
		activity.user = WeiboApiImpl.getInstance().getPersonCenter();
	}
}
