/*
 * Handles the message posted by LocateRunnable, rebuilding activity.candidates and adding a
 * PoiLabelOverlay of markers to the map view. A positive activity.longitude selects a single
 * marker at that stored point. Otherwise each nearby cinema in activity.items becomes a marker
 * carrying its name and address.
 */
package com.dravenix.weibo.activity.weibo;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dravenix.weibo.R;
import com.dravenix.weibo.model.Cinema;
import com.dravenix.weibo.util.UiUtils;

import java.util.ArrayList;

final class MapLocateHandler extends Handler {
	
	private MtimeMapActivity activity;
	
	MapLocateHandler(final MtimeMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// candidates is replaced on every message, so each new overlay gets a fresh list.
		activity.candidates = new ArrayList<>();
		final Drawable poiMarker = activity.getResources().getDrawable(R.drawable.poir);
		// A Drawable has empty bounds until they are set, so the marker is given its intrinsic
		// size here.
		poiMarker.setBounds(0, 0, poiMarker.getIntrinsicWidth(), poiMarker.getIntrinsicHeight());
		// A longitude of zero or below takes the search branch.
		if (activity.longitude > 0) {
			// 不搜索，只定位
			final com.mapbar.android.maps.at currentPoint = new com.mapbar.android.maps.at((int)(1e6 * activity.latitude), (int)(1e6 * activity.longitude));
			if (activity.mapController != null) {
				activity.mapController.a(currentPoint);
			}
			// 显示定位图标
			activity.candidates.add(new com.mapbar.android.maps.al(currentPoint, "", ""));
			final PoiLabelOverlay poiOverlay = new PoiLabelOverlay(activity, poiMarker, activity.candidates);
			activity.mapView.e().add(poiOverlay);
		} else {
			// 定位+搜索
			activity.confirmButton.setEnabled(true);
			activity.progressBar.setVisibility(View.GONE);
			activity.titleView.setVisibility(View.GONE);
			// Returning here skips super.handleMessage and adds no overlay.
			if (UiUtils.isEmpty(activity.items)) {
				UiUtils.showToast(activity, "未获取到附近影院!");
				return;
			}
			if (UiUtils.hasItems(activity.items)) {
				final int listSize = activity.items.size();
				for (int i = 0; i < listSize; i++) {
					final Cinema cinema = (Cinema)activity.items.get(i);
					final double cinemaLatitude = cinema.getLatitude();
					final double cinemaLongitude = cinema.getLongitude();
					final String cinemaName = cinema.getCinemaName();
					final String cinemaAddress = cinema.getCinemaAddress();
					// Each cinema's coordinates get the same 1e6 scaling and truncation as in
					// LocateRunnable.
					final com.mapbar.android.maps.at cinemaPoint = new com.mapbar.android.maps.at((int)(1e6 * cinemaLatitude), (int)(1e6 * cinemaLongitude));
					activity.candidates.add(new com.mapbar.android.maps.al(cinemaPoint, cinemaName, cinemaAddress));
				}
				final PoiLabelOverlay poiOverlay = new PoiLabelOverlay(activity, poiMarker, activity.candidates);
				activity.mapView.e().add(poiOverlay);
			}
		}
		super.handleMessage(msg);
	}
	
}
