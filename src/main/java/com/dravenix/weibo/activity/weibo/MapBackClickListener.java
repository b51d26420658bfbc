/*
 * Switches the map screen back from the result list: shows the map and the confirm button, and
 * hides the bottom list layout and the search button, undoing MapSearchClickListener.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.View;

final class MapBackClickListener implements View.OnClickListener {
	
	private MtimeMapActivity activity;
	
	MapBackClickListener(final MtimeMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.mapView.setVisibility(View.VISIBLE);
		activity.bottomLayout.setVisibility(View.GONE);
		activity.confirmButton.setVisibility(View.VISIBLE);
		activity.searchButton.setVisibility(View.GONE);
	}
	
}
