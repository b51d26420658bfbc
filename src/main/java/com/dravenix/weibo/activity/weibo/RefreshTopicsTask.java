/*
 * Replaces activity.gridItems with the result of listUserOtherAccounts in doInBackground, then
 * hides extraView and calls showSyncPages. The list stored here is what SendWeiboTask later reads
 * as ActionResult entries.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.View;

import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

/**
 * Reloads the grid items on the send screen and redraws them through showSyncPages.
 */
final class RefreshTopicsTask extends BackgroundTask {
	
	private WeiboSendActivity activity;
	
	RefreshTopicsTask(final WeiboSendActivity activity, final MtimeActivity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		activity.extraView.setVisibility(View.GONE);
	}

	@Override
	public final void doInBackground() throws JSONException {
		if (UiUtils.hasItems(activity.gridItems)) {
			// The old list is emptied before the field is pointed at the new one.
			activity.gridItems.clear();
		}
		activity.gridItems = WeiboApiImpl.getInstance().listUserOtherAccounts();
	}

	@Override
	public final void onSuccess() {
		activity.extraView.setVisibility(View.GONE);
		activity.showSyncPages();
	}
	
}
