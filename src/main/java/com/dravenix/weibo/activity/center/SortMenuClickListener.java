/*
 * Handles a pick in the sort menu: it records the chosen sort type, updates the title text, shows
 * the matching medal list from the activity and then closes the dialog.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dravenix.weibo.R;

final class SortMenuClickListener implements OnItemClickListener {
	private SortPopupController owner;

	SortMenuClickListener(SortPopupController owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0, 1 and 2 select time, recommend and hot sorting, and currentType stores the
		// same number. Any other position only closes the popup.
		switch (position) {
		case 0:
			// currentType is set before showMedals runs, so it already holds the new type during
			// that call.
			owner.activity.currentType = 0;
			owner.activity.titleView.setText(owner.activity.getString(R.string.sort_by_time));
			// Time order shows allMedals, recommend shows rareMedals and hot shows pendingMedals,
			// so each sort type has its own prepared list.
			owner.activity.showMedals(owner.activity.allMedals);
			break;
		case 1:
			owner.activity.currentType = 1;
			owner.activity.titleView.setText(owner.activity.getString(R.string.sort_by_recommend));
			owner.activity.showMedals(owner.activity.rareMedals);
			break;
		case 2:
			owner.activity.currentType = 2;
			owner.activity.titleView.setText(owner.activity.getString(R.string.sort_by_hot));
			owner.activity.showMedals(owner.activity.pendingMedals);
			break;
		}
		owner.activity.progressDialog.dismiss();
	}
}
