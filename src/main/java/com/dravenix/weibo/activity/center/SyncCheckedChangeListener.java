/*
 * Reacts to a sync switch in SyncSetAdapter, using the ActionResult's code as the account type and
 * its message as the title.
 */
package com.dravenix.weibo.activity.center;

import android.content.Intent;
import android.widget.CompoundButton;

import com.dravenix.weibo.model.ActionResult;
import com.dravenix.weibo.util.UiUtils;

final class SyncCheckedChangeListener implements
		CompoundButton.OnCheckedChangeListener {

	private SyncSetAdapter adapter;
	private final ActionResult result;

	SyncCheckedChangeListener(SyncSetAdapter adapter, ActionResult result) {
		this.adapter = adapter;
		this.result = result;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		final int authorizeType = result.getCode();
		final String title = result.getMessage();
		if (isChecked) {
			// binding is done in the web browser; the switch only turns on after it succeeds
			buttonView.setChecked(false);
			final Intent intent = new Intent();
			intent.putExtra("type", 1001);
			intent.putExtra("authorizeType", authorizeType);
			intent.putExtra("title", title);
			// The browser screen is started for a result with request code 100, and receives the
			// extra type 1001 plus this account's authorizeType and title.
			UiUtils.launchActivityForResult(adapter.activity, MtimeWebBrowser.class,
					intent, 100);
		} else {
			// An uncheck that the user makes is undone and handed to showSyncProgress, so the
			// switch stays on until some later uncheck runs with the type held in selectedSet;
			// CloseSyncTask does that, and its uncheck skips this branch.
			if (null == adapter.activity.selectedSet
					|| !adapter.activity.selectedSet.contains(authorizeType)) {
				buttonView.setChecked(true);
				CenterSetSynchronizedActivity.showSyncProgress(adapter.activity, buttonView, authorizeType);
			}
		}
	}
}
