package com.dravenix.weibo.activity.center;

import android.widget.CompoundButton;

import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.BaseResult;
import com.dravenix.weibo.util.UiUtils;

import java.util.HashSet;

import org.json.JSONException;

/**
 * Turns sync off on the server for one authorize type.
 */
final class CloseSyncTask extends BackgroundTask {

	private CenterSetSynchronizedActivity activity;
	private final int authorizeType;
	private final CompoundButton button;
	private BaseResult result;

	CloseSyncTask(CenterSetSynchronizedActivity activity,
			MtimeActivity context, int authorizeType, CompoundButton button) {
		super(context);
		this.activity = activity;
		this.authorizeType = authorizeType;
		this.button = button;
	}

	public final void onFinish() {
		activity.progressDialog.dismiss();
	}

	public final void doInBackground() throws JSONException {
		result = WeiboApiImpl.getInstance().removeSyncAccount(authorizeType);
	}

	public final void onSuccess() {
		activity.progressDialog.dismiss();
		final String msg;
		// The type goes into selectedSet before the button is unchecked. SyncCheckedChangeListener
		// then sees it and does not start a second close request. It is taken out again right
		// after, so a later uncheck (once bound again) still asks the server.
		if (null != result && result.isSuccess()) {
			msg = "关闭成功";
			if (null == activity.selectedSet) {
				// The set is created on the first successful close.
				activity.selectedSet = new HashSet<Integer>();
			}
			activity.selectedSet.add(authorizeType);
			button.setChecked(false);
			activity.selectedSet.remove(authorizeType);
		} else {
			msg = "关闭失败";
		}
		UiUtils.showToast(activity.context, msg);
	}
}
