/*
 * Reads the editor text on the background task and sends it. On success it shows a toast, sets
 * WeiboConfig.pollRunning and closes the activity. On failure it keeps the editor open with the
 * text and shows the server's error. The send dialog is dismissed in onFinish and again in
 * onSuccess.
 */
package com.dravenix.weibo.activity.message;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.BaseResult;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import org.json.JSONException;

/**
 * Sends the edited text as a private message to owner.recipientId.
 */
final class SendPrivateTask extends BackgroundTask {
	private BaseResult result;
	private WritePrivateActivity owner;

	SendPrivateTask(WritePrivateActivity activity, MtimeActivity host) {
		super(host);
		owner = activity;
	}

	@Override
	public final void onFinish() {
		owner.sendDialog.dismiss();
	}

	@Override
	public final void doInBackground() throws JSONException {
		// recipientId is sent as its decimal string.
		result = WeiboApiImpl.getInstance().sendPrivateMessage(
				String.valueOf(owner.recipientId),
				owner.contentEdit.getText().toString());
	}

	@Override
	public final void onSuccess() {
		// The dialog is dismissed here as well as in onFinish.
		owner.sendDialog.dismiss();
		if (result.isSuccess()) {
			UiUtils.showToast(owner.context,
					owner.getString(R.string.send_private_success));
			// pollRunning is set only after a successful send, just before the activity closes.
			WeiboConfig.pollRunning = true;
			owner.finish();
		} else {
			UiUtils.showToast(owner.context, result.getError());
		}
	}
}
