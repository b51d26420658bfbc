/*
 * Submits activity.nickname through editNickname and keeps the returned result for onSuccess. On
 * success, it hands the new nickname back to the caller under result code 5 and closes the editor.
 * On failure, it shows the result's error text. The progress dialog is dismissed on both paths.
 */
package com.dravenix.weibo.activity.center;

import android.app.ProgressDialog;
import android.content.Intent;

import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

final class NicknameSubmitTask extends BackgroundTask {

	NicknameSubmitTask(UserInfoEditDetailActivity activity, MtimeActivity host,
			ProgressDialog progressDialog) {
		super(host);
		this.activity = activity;
		this.dialog = progressDialog;
	}

	@Override
	public final void onFinish() {
		this.dialog.dismiss();
	}

	@Override
	public final void onSuccess() {
		dialog.dismiss();

		if (result.isSuccess()) {
			UiUtils.showToast(activity.context, "昵称修改成功!");

			activity.intent = new Intent();
			// The extra key here is "nickName", while the editor reads "nickname" from its
			// incoming intent, so the caller must read this exact key.
			activity.intent.putExtra("nickName",
					activity.nickname);

			activity.setResult(5,
					activity.intent);
			activity.finish();
		} else {
			// The editor stays open, so the user can correct the nickname and submit again.
			UiUtils.showToast(activity.context, result.getError());
		}

	}

	@Override
	public final void doInBackground() throws JSONException {
		result = WeiboApiImpl.getInstance().editNickname(activity.nickname);
	}

	private com.dravenix.weibo.model.BaseResult result;

	private final ProgressDialog dialog;
	private UserInfoEditDetailActivity activity;
}
