/*
 * Stand-in for the map SDK's location helper (the real SDK can't be had here).
 * Hands the fixes of android.location.LocationManager (network and GPS), as they come and extras included,
 * to the my-location overlay it is given.
 */
package com.mapbar.android.a;

import android.content.Context;
import android.location.LocationManager;

import com.mapbar.android.maps.bv;

public class a {
	private final LocationManager manager;
	private bv overlay;

	public a(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** The overlay that gets the fixes. */
	public void a(bv overlay) {
		this.overlay = overlay;
	}

	/** Starts the updates. */
	public void a() {
		for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
			if (manager.getAllProviders().contains(provider)) {
				manager.requestLocationUpdates(provider, 0, 0, overlay);
			}
		}
	}

	/** Stops the updates. */
	public void b() {
		manager.removeUpdates(overlay);
	}

	/** Lets go of the overlay. */
	public void c() {
		overlay = null;
	}
}
