/*
 * Stores a toggled option in notifySettings by removing the flag at index which and inserting the
 * new value at the same index, which keeps the order; for example, unticking item 1 of
 * [true,true,true,true] gives [true,false,true,true].
 */
package com.dravenix.weibo.activity.center;

import android.content.DialogInterface;

final class SetMultiChoiceListener implements
		DialogInterface.OnMultiChoiceClickListener {

	private SetActivity activity;

	SetMultiChoiceListener(SetActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which,
			boolean isChecked) {
		activity.notifySettings.remove(which);
		activity.notifySettings.add(which, isChecked);
	}
}
