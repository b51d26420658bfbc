package com.dravenix.weibo.activity.weibo;

import android.view.View;

final class MapLocateClickListener implements View.OnClickListener {
	
	private MtimeMapActivity activity;
	
	MapLocateClickListener(final MtimeMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// Passes the current fix and address to returnLocation. This needs activity.location to be
		// non-null.
		view.setBackgroundColor(activity.getResources().getColor(2131165194));
		MtimeMapActivity.returnLocation(activity, activity.location.getLongitude(), activity.location.getLatitude(), activity.address);
	}
	
}
