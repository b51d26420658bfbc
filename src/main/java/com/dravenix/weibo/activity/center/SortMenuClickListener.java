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
		// Positions 0, 1 and 2 select time, recommend and hot sorting, and sortType stores the
		// same number. Any other position only closes the popup.
		switch (position) {
		case 0:
			owner.activity.sortType = 0;
			owner.activity.sortTitleText.setText(owner.activity.getString(R.string.sort_by_time));
			owner.activity.bindList(owner.activity.timeList);
			break;
		case 1:
			owner.activity.sortType = 1;
			owner.activity.sortTitleText.setText(owner.activity.getString(R.string.sort_by_recommend));
			owner.activity.bindList(owner.activity.recommendList);
			break;
		case 2:
			owner.activity.sortType = 2;
			owner.activity.sortTitleText.setText(owner.activity.getString(R.string.sort_by_hot));
			owner.activity.bindList(owner.activity.hotList);
			break;
		}
		owner.activity.sortPopup.dismiss();
	}
}
