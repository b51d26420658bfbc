/*
 * Stand-in for the map SDK's itemized overlay (the real SDK can't be had here).
 * Draws its marker at each item's point and hands a tap on a marker to c(index).
 */
package com.mapbar.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class as extends Overlay {
	private final Drawable marker;
	private final List<al> items = new ArrayList<al>();

	public as(Drawable marker) {
		this.marker = marker;
	}

	/** Anchors the drawable at its bottom centre and returns it. */
	protected static Drawable a(Drawable drawable) {
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		drawable.setBounds(-w / 2, -h, w - w / 2, 0);
		return drawable;
	}

	/** Reads the items once through a(int). */
	protected final void b() {
		items.clear();
		for (int i = 0; i < a(); i++) {
			items.add(a(i));
		}
	}

	/** The number of items. */
	public abstract int a();

	protected abstract al a(int index);

	/** The item read by b(). */
	protected al b(int index) {
		return items.get(index);
	}

	/** A tap on the marker of this item; true when taken. */
	protected boolean c(int index) {
		return false;
	}

	public void a(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow) {
			return;
		}
		Point p = new Point();
		for (al item : items) {
			mapView.f().a(item.c(), p);
			canvas.save();
			canvas.translate(p.x, p.y);
			marker.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		a(canvas, mapView, false);
	}

	@Override
	boolean onTap(int x, int y, MapView mapView) {
		Point p = new Point();
		for (int i = items.size() - 1; i >= 0; i--) {
			mapView.f().a(items.get(i).c(), p);
			Rect hit = new Rect(marker.getBounds());
			hit.offset(p.x, p.y);
			if (hit.contains(x, y)) {
				return c(i);
			}
		}
		return false;
	}
}
