/*
 * Stand-in for the map SDK's overlay base (the real SDK can't be had here): what MapView draws, in list order,
 * and offers taps to, topmost first. The app never names it; as and bv extend it.
 */
package com.mapbar.android.maps;

import android.graphics.Canvas;

abstract class Overlay {
	abstract void draw(Canvas canvas, MapView mapView);

	/** A tap at this pixel of the map; true when this layer takes it. */
	boolean onTap(int x, int y, MapView mapView) {
		return false;
	}
}
