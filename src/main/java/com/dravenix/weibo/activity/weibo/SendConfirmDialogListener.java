package com.dravenix.weibo.activity.weibo;

import android.content.DialogInterface;

import com.dravenix.weibo.R;
import com.dravenix.weibo.util.DraftStore;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.UiUtils;

final class SendConfirmDialogListener implements DialogInterface.OnClickListener {
	
	private WeiboSendActivity activity;
	
	SendConfirmDialogListener(final WeiboSendActivity activity) {
		this.activity = activity;
	}

	/**
	 * If the draft prompt is up and a non-blank draft is stored, the text is saved as the draft and the screen
	 * stays open. Otherwise the editor text overwrites the stored draft and the screen closes.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.dialog.dismiss();
		if (activity.showingDraftDialog) {
			DraftStore.init();
			final String draft = DraftStore.loadDraft(activity);
			if (EmoticonUtil.isNotBlank(draft)) {
				DraftStore.saveDraft(activity, activity.inputEdit.getText().toString());
				UiUtils.showToast(activity.context, activity.getString(R.string.save_draft_ok));
				return;
			}
		}
		// init runs before each DraftStore access, even right after the earlier call.
		DraftStore.init();
		DraftStore.saveDraft(activity, activity.inputEdit.getText().toString());
		activity.finish();
	}
	
}
