/*
 * Turns posted messages into task callbacks and MtimeActivity updates, on the thread whose Looper
 * was current when the handler was built. msg.what picks the action. For codes 0 and 3 to 6,
 * msg.obj must be a RetryingTask, or the cast throws ClassCastException. Codes 0, 4, 5 and 6 also
 * call MtimeActivity.sendFinishMessage.
 */
package com.dravenix.weibo.activity;

import android.os.Handler;
import android.os.Message;

import com.dravenix.weibo.util.UiUtils;

final class MtimeMessageHandler extends Handler {
	/**
	 * Used to reach the static MtimeActivity helpers and as the source of the application context
	 * and strings for toasts.
	 */
	private MtimeActivity activity;

	MtimeMessageHandler(MtimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			((RetryingTask) msg.obj).onSuccess();
			MtimeActivity.sendFinishMessage(activity);
			break;
		case 1:
			// Codes 1 and 2 only show or hide the page loading view and never read msg.obj.
			MtimeActivity.showPageLoading(activity);
			break;
		case 2:
			MtimeActivity.hidePageLoading(activity);
			break;
		case 3:
			((RetryingTask) msg.obj).onFinish();
			UiUtils.showDefaultToast(activity.getApplicationContext());
			break;
		// No break here, so code 4 shows the offline toast and then also runs code 5's onFinish()
		// and finish message.
		case 4:
			UiUtils.showToast(activity.getApplicationContext(), activity
					.getString(R.string.internet_offline));
			// falls through
		case 5:
			((RetryingTask) msg.obj).onFinish();
			MtimeActivity.sendFinishMessage(activity);
			break;
		case 6:
			// Here the activity is notified before onFinish(), the reverse of case 5.
			MtimeActivity.sendFinishMessage(activity);
			((RetryingTask) msg.obj).onFinish();
			UiUtils.showToast(activity.getApplicationContext(), activity
					.getString(R.string.finish_active));
			break;
		default:
			break;
		}
	}
}
