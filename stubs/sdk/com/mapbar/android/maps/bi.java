/*
 * Stand-in for the map SDK's projection (the real SDK can't be had here).
 * Plain spherical Mercator: the world is 256 * 2^zoom pixels wide, the map's centre at the view's centre.
 */
package com.mapbar.android.maps;

import android.graphics.Point;

public final class bi {
	private final MapView mapView;

	bi(MapView mapView) {
		this.mapView = mapView;
	}

	/** The screen pixel of the point; fills out, or a new Point when out is null. */
	public Point a(at point, Point out) {
		if (out == null) {
			out = new Point();
		}
		double size = worldSize();
		double x = worldX(point, size) - worldX(mapView.center, size) + mapView.getWidth() / 2;
		double y = worldY(point, size) - worldY(mapView.center, size) + mapView.getHeight() / 2;
		out.set((int) Math.round(x), (int) Math.round(y));
		return out;
	}

	/** The point at this screen pixel. */
	at fromPixels(int x, int y) {
		double size = worldSize();
		double wx = worldX(mapView.center, size) + x - mapView.getWidth() / 2;
		double wy = worldY(mapView.center, size) + y - mapView.getHeight() / 2;
		double lon = wx / size * 360 - 180;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
		return new at((int) Math.round(lat * 1e6), (int) Math.round(lon * 1e6));
	}

	private double worldSize() {
		return 256d * (1 << mapView.zoom);
	}

	private static double worldX(at point, double size) {
		return (point.longitudeE6 / 1e6 + 180) / 360 * size;
	}

	private static double worldY(at point, double size) {
		double sin = Math.sin(Math.toRadians(point.latitudeE6 / 1e6));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
	}
}
