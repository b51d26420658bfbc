/*
 * Shows the list side of the map screen. When an address is known, it writes it into countView and
 * swaps the map for the bottom list. When nearby cinemas are loaded, it attaches a
 * ForwardListAdapter and a MapItemClickListener built from this listener.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.View;

import com.dravenix.weibo.R;
import com.dravenix.weibo.util.UiUtils;

final class MapSearchClickListener implements View.OnClickListener {
	
	final MtimeMapActivity activity;
	
	MapSearchClickListener(final MtimeMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		if (activity.address != null) {
			activity.countView.setText(activity.address);
			activity.mapView.setVisibility(View.GONE);
			activity.bottomLayout.setVisibility(View.VISIBLE);
			activity.confirmButton.setVisibility(View.GONE);
			activity.searchButton.setVisibility(View.VISIBLE);
		}
		// Without items a toast is shown and resultList keeps whatever adapter it had.
		if (UiUtils.hasItems(activity.items)) {
			final ForwardListAdapter adapter = new ForwardListAdapter(activity);
			activity.resultList.setAdapter(adapter);
			activity.resultList.setOnItemClickListener(new MapItemClickListener(this));
		} else {
			UiUtils.showToast(activity.context, activity.getString(R.string.no_match_cinemas));
		}
	}
	
}
