/*
 * Calls disableSync for the stored sdkId in doInBackground and keeps the response so onSuccess can
 * reopen the panel; onFinish does nothing.
 */
package com.dravenix.weibo.activity.weibo;

import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.model.BaseResult;
import com.dravenix.weibo.api.WeiboApiImpl;

import org.json.JSONException;

/**
 * Turns sync off for one bound account and reopens the sync panel on success.
 */
final class WeiboDetailTask extends BackgroundTask {
	
	private BaseResult result;
	
	private final int sdkId;
	
	private WeiboSendActivity activity;
	
	WeiboDetailTask(final WeiboSendActivity activity, final MtimeActivity context, final int sdkId) {
		super(context);
		this.activity = activity;
		this.sdkId = sdkId;
	}

	@Override
	public final void onFinish() {
		
	}

	@Override
	public final void doInBackground() throws JSONException {
		result = WeiboApiImpl.getInstance().disableSync(sdkId);
	}

	@Override
	public final void onSuccess() {
		if (result.isSuccess()) {
			activity.showSyncPanel();
		}
		// result is dropped after it is read; a failed response changes nothing on screen.
		result = null;
	}
	
}
