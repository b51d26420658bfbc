package com.dravenix.weibo.activity;

import android.os.Handler;
import android.os.Message;

import com.dravenix.weibo.util.UiUtils;

/**
 * Runs task outcomes on this handler's thread. msg.what selects the outcome; every case except 1
 * and 2 casts msg.obj to RetryingTask, so it must hold one.
 */
final class MtimeMessageHandler extends Handler {
	private MtimeActivity activity;

	MtimeMessageHandler(MtimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			RetryingTask retryingTask = (RetryingTask) msg.obj;
			retryingTask.complete();
			MtimeActivity.access$200(activity);
			break;
		case 1:
			MtimeActivity.access$000(activity);
			break;
		case 2:
			MtimeActivity.access$100(activity);
			break;
		case 3:
			RetryingTask rtask = (RetryingTask) msg.obj;
			rtask.finish();
			UiUtils.showDefaultError(activity.getApplicationContext());
			break;
		case 4:
			RetryingTask ry = (RetryingTask) msg.obj;
			ry.finish();
			UiUtils.showToast(activity.getApplicationContext(), activity
					.getString(R.string.internet_offline));
			// falls through
		case 5:
			// Case 4 also reaches here, so an offline result calls finish() twice on the same
			// task.
			RetryingTask rTask = (RetryingTask) msg.obj;
			rTask.finish();
			MtimeActivity.access$200(activity);
			break;
		case 6:
			RetryingTask rfs = (RetryingTask) msg.obj;
			// Here the activity is notified before finish(), the reverse of case 5.
			MtimeActivity.access$200(activity);
			rfs.finish();
			UiUtils.showToast(activity.getApplicationContext(), activity
					.getString(R.string.finish_active));
			break;
		default:
			break;
		}
	}
}
