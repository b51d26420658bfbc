/*
 * Fetches the other accounts for the sync settings screen into activity.syncList. onSuccess shows
 * the empty view if none came back. Otherwise it builds a fresh SyncSetAdapter, keeps it in
 * activity.adapter and sets it on the list view. onFinish also shows the empty view.
 */
package com.dravenix.weibo.activity.center;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

final class CenterSetSyncLoadTask extends RetryingTask {

	private CenterSetSynchronizedActivity activity;

	CenterSetSyncLoadTask(CenterSetSynchronizedActivity activity, MtimeActivity context) {
		super(context);
		this.activity = activity;
	}

	public final void onFinish() {
		activity.showEmptyView();
	}

	public final void doInBackground() throws JSONException {
		activity.syncList = WeiboApiImpl.getInstance().listOtherAccounts();
	}

	public final void onSuccess() {

		if (!UiUtils.hasItems(activity.syncList)) {
			activity.showEmptyView();
		} else {
			activity.adapter = new SyncSetAdapter(activity, activity.context);
			activity.listView.setAdapter(activity.adapter);
		}
	}
}
