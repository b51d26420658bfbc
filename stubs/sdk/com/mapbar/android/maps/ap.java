/*
 * Stand-in for the map SDK's map controller (the real SDK can't be had here): centres and zooms its MapView.
 * Calls from other threads are carried over to the main thread.
 */
package com.mapbar.android.maps;

import android.os.Handler;
import android.os.Looper;

public final class ap {
	private final MapView mapView;

	ap(MapView mapView) {
		this.mapView = mapView;
	}

	/** Moves the centre to the point, from any thread. */
	public void a(final at point) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			b(point);
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					b(point);
				}
			});
		}
	}

	/** Sets the centre. */
	public void b(at point) {
		mapView.center = point;
		mapView.moved();
	}

	/** Sets the zoom level (1 = world, 18 = street). */
	public void a(int zoom) {
		mapView.zoom = Math.max(1, Math.min(18, zoom));
		mapView.moved();
	}
}
