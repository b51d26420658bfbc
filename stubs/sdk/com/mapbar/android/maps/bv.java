/*
 * Stand-in for the map SDK's my-location overlay (the real SDK can't be had here).
 * Keeps the last fix it is handed (as the location helper gets it, extras included), draws it as a dot,
 * and runs the first-fix task once, on its own thread, when a fix is there.
 * As the SDK's fixes do, each fix carries an "address" extra: one without it gets the address that
 * android.location.Geocoder gives for its coordinates, looked up on a thread of its own ("geocode").
 */
package com.mapbar.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.io.IOException;
import java.util.List;

public class bv extends Overlay implements LocationListener {
	private final Geocoder geocoder;
	private final MapView mapView;
	private Location fix;
	private boolean showing;
	private Runnable firstFix;

	public bv(Context context, MapView mapView) {
		this.geocoder = new Geocoder(context);
		this.mapView = mapView;
	}

	/** A new fix; null (no fix yet) is ignored. One without an address gets it from the geocoder first. */
	public void onLocationChanged(final Location location) {
		if (location == null) {
			return;
		}
		if (location.getExtras() != null && location.getExtras().getString("address") != null) {
			take(location);
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				take(withAddress(location));
			}
		}, "geocode").start();
	}

	/** A copy of the fix with the geocoder's first address line as its "address"; the fix itself when there is none. */
	private Location withAddress(Location location) {
		try {
			List<Address> found = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (found == null || found.isEmpty()) {
				return location;
			}
			Location fix = new Location(location);
			Bundle extras = fix.getExtras() != null ? fix.getExtras() : new Bundle();
			extras.putString("address", found.get(0).getAddressLine(0));
			fix.setExtras(extras);
			return fix;
		} catch (IOException e) {
			return location;
		}
	}

	private void take(Location location) {
		Runnable task;
		synchronized (this) {
			fix = location;
			task = firstFix;
			firstFix = null;
		}
		mapView.postInvalidate();
		if (task != null) {
			new Thread(task, "first-fix").start();
		}
	}

	/** Shows the current position. */
	public void b() {
		showing = true;
		mapView.postInvalidate();
	}

	/** Turns on the compass; the stand-in has none to draw. */
	public void a() {
	}

	/** Hides the current position. */
	public void c() {
		showing = false;
		mapView.postInvalidate();
	}

	/** The last fix, or null. */
	public synchronized Location d() {
		return fix;
	}

	/** Runs the task once on the first fix, on its own thread; at once when a fix is there. */
	public void a(Runnable task) {
		synchronized (this) {
			if (fix == null) {
				firstFix = task;
				return;
			}
		}
		new Thread(task, "first-fix").start();
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		Location location = d();
		if (!showing || location == null) {
			return;
		}
		Point p = mapView.f().a(new at((int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6)), null);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLUE);
		canvas.drawCircle(p.x, p.y, 8, paint);
	}
}
