/*
 * Handles the same message codes as MtimeMessageHandler, but for BackgroundTask objects and
 * without touching the activity's loading or finish state. Each handled code calls one callback on
 * msg.obj, and codes 3, 4 and 6 add a toast.
 */
package com.dravenix.weibo.activity;

import android.os.Handler;
import android.os.Message;

import com.dravenix.weibo.util.UiUtils;

final class ProgressMessageHandler extends Handler {
	private MtimeActivity activity;

	ProgressMessageHandler(MtimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Only code 0 calls onSuccess(); every other handled code calls onFinish().
		case 0:
			((BackgroundTask) msg.obj).onSuccess();
			break;
		case 3:
			((BackgroundTask) msg.obj).onFinish();
			UiUtils.showDefaultToast(activity.getApplicationContext());
			break;
		case 4:
			((BackgroundTask) msg.obj).onFinish();
			UiUtils.showToast(activity.getApplicationContext(), activity
					.getString(R.string.internet_offline));
			break;
		case 5:
			((BackgroundTask) msg.obj).onFinish();
			break;
		case 6:
			((BackgroundTask) msg.obj).onFinish();
			UiUtils.showToast(activity.getApplicationContext(), activity
					.getString(R.string.finish_active));
			break;
		// Codes 1, 2 and any unknown code are ignored, so msg.obj is cast only for 0, 3, 4, 5 and
		// 6.
		default:
			break;
		}
	}
}
