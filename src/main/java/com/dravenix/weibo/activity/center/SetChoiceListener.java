/*
 * Records the tapped quality option in pendingQualityIndex only; nothing is applied until
 * SetFrequencyConfirmListener copies it to qualityIndex.
 */
package com.dravenix.weibo.activity.center;

import android.content.DialogInterface;

final class SetChoiceListener implements
		DialogInterface.OnClickListener {

	private SetActivity activity;

	SetChoiceListener(SetActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.pendingQualityIndex = which;
	}

}
