/*
 * Click handler that dismisses the owner activity's progressDialog through the SortPopupController
 * it holds.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;
import android.view.View.OnClickListener;

final class SortDismissListener implements OnClickListener {
	private SortPopupController owner;

	SortDismissListener(SortPopupController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.progressDialog.dismiss();
	}
}
