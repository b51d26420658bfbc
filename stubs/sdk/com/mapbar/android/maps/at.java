/*
 * Stand-in for the map SDK's geo point (the real SDK can't be had here).
 * Latitude and longitude in millionths of a degree, latitude first.
 */
package com.mapbar.android.maps;

public final class at {
	final int latitudeE6;
	final int longitudeE6;

	public at(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}
}
