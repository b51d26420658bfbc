/*
 * Asks the server to remove one user from the blacklist. On success it drops that row from
 * activity.blacklist, refreshes the adapter and shows a toast; otherwise it shows the result's
 * error text. The progress dialog it was given is dismissed in both onFinish and onSuccess.
 */
package com.dravenix.weibo.activity.center;

import android.app.ProgressDialog;

import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.BaseResult;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

final class RemoveFromBlackListTask extends BackgroundTask {

	private BlackListActivity activity;
	private final long userId;
	private final ProgressDialog dialog;
	private final int position;
	private BaseResult result;

	RemoveFromBlackListTask(BlackListActivity activity,
			MtimeActivity context, long userId, ProgressDialog dialog, int position) {
		super(context);
		this.activity = activity;
		this.userId = userId;
		this.dialog = dialog;
		this.position = position;
	}

	public final void onFinish() {
		dialog.dismiss();
	}

	public final void doInBackground() throws JSONException {
		result = WeiboApiImpl.getInstance().removeFromBlacklist(userId);
	}

	public final void onSuccess() {
		dialog.dismiss();
		if (result.isSuccess()) {
			// Removal is by the position captured when the row was bound, so the list must not
			// have shifted since then. When the last row goes, the empty view replaces the list.
			activity.blacklist.remove(position);
			activity.adapter.notifyDataSetChanged();
			UiUtils.showToast(activity.context, "解除黑名单成功");
			if(activity.blacklist.size() == 0) {
				activity.showEmptyView();
			}
		} else {
			UiUtils.showToast(activity.context, result.getError());
		}
	}
}
