/*
 * Reads the current fix from locationOverlay and stores its coordinates and its "address" extra on
 * the activity. It then recentres the map and loads nearby cinemas into activity.items. It always
 * posts an empty message to activity.handler, even without a fix, so MapLocateHandler runs after
 * every attempt.
 */
package com.dravenix.weibo.activity.weibo;

import android.os.Bundle;
import android.os.Message;

import com.dravenix.weibo.api.WeiboApiImpl;

final class LocateRunnable implements Runnable {
	
	private MtimeMapActivity activity;
	
	LocateRunnable(final MtimeMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.location = activity.locationOverlay.d();
		if (activity.location != null) {
			final double geoLongitude = activity.location.getLongitude();
			final double geoLatitude = activity.location.getLatitude();
			final Bundle locBundle = activity.location.getExtras();
			if (locBundle != null) {
				activity.address = locBundle.getString("address");
			}
			// Degrees are scaled by 1e6 and truncated to int, e.g. latitude 39.9123456 becomes
			// 39912345.
			activity.centerPoint = new com.mapbar.android.maps.at((int)(1e6 * geoLatitude), (int)(1e6 * geoLongitude));
			if (activity.mapController != null) {
				activity.mapController.a(activity.centerPoint);
			}
			try {
				// On failure the error is printed and items keeps its earlier value.
				activity.items = WeiboApiImpl.getInstance().listNearbyCinemas(geoLongitude, geoLatitude);
			} catch (Exception e) {
				e.printStackTrace();
				e.toString();
			}
		}
		// 发送空消息，通知处理定位结果
		final Message msg = activity.handler.obtainMessage();
		activity.handler.sendMessage(msg);
	}
	
}
