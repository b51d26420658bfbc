package com.dravenix.weibo.activity.weibo;

import android.view.View;

import com.dravenix.weibo.R;

final class MapLocateClickListener implements View.OnClickListener {
	
	private MtimeMapActivity activity;
	
	MapLocateClickListener(final MtimeMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// Passes the current fix and address to returnLocation. This needs activity.location to be
		// non-null.
		view.setBackgroundColor(activity.getResources().getColor(R.color.locate_row_highlight));
		MtimeMapActivity.returnLocation(activity, activity.location.getLongitude(), activity.location.getLatitude(), activity.address);
	}
	
}
