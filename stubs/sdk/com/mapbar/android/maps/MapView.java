/*
 * Stand-in for the map SDK's MapView (the real SDK can't be had here).
 * A plain grid for a map, its overlays drawn over it in list order, and child views laid out at their
 * LayoutParams point. A drag pans, a two-finger pinch zooms, a tap goes to the overlays, topmost first.
 */
package com.mapbar.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	at center = new at(0, 0);
	int zoom = 1;

	private final ap controller = new ap(this);
	private final bi projection = new bi(this);
	private final List overlays = new ArrayList() {
		@Override
		public boolean add(Object overlay) {
			postInvalidate();
			return super.add(overlay);
		}
	};
	private final Paint gridPaint = new Paint();
	private final int touchSlop;
	private boolean gestures;
	private float downX, downY, lastX, lastY, pinchStart;
	private boolean dragged;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		gridPaint.setColor(Color.LTGRAY);
	}

	/** Turns on the built-in pan and zoom gestures. */
	public void b() {
		gestures = true;
	}

	/** The controller. */
	public ap c() {
		return controller;
	}

	/** The overlays, drawn in order; adding one redraws the map. */
	public List e() {
		return overlays;
	}

	/** The current projection. */
	public bi f() {
		return projection;
	}

	/** The centre or the zoom changed: lay out the children again and redraw. */
	void moved() {
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Point p = new Point();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			if (lp.b != null) {
				projection.a(lp.b, p);
			} else {
				p.set(0, 0);
			}
			int left = p.x + lp.c;
			int top = p.y + lp.d;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(236, 232, 222));
		Point origin = projection.a(new at(0, 0), null);
		for (int x = Math.floorMod(origin.x, 256); x < getWidth(); x += 256) {
			canvas.drawLine(x, 0, x, getHeight(), gridPaint);
		}
		for (int y = Math.floorMod(origin.y, 256); y < getHeight(); y += 256) {
			canvas.drawLine(0, y, getWidth(), y, gridPaint);
		}
		for (Object overlay : new ArrayList(overlays)) {
			((Overlay) overlay).draw(canvas, this);
		}
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragged = false;
			pinchStart = 0;
			return true;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (gestures && event.getPointerCount() == 2) {
				pinchStart = spacing(event);
				dragged = true;
			}
			return true;
		case MotionEvent.ACTION_POINTER_UP:
			if (pinchStart > 0 && event.getPointerCount() == 2) {
				long steps = Math.round(Math.log(spacing(event) / pinchStart) / Math.log(2));
				controller.a(zoom + (int) steps);
				pinchStart = 0;
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!gestures || event.getPointerCount() > 1) {
				return true;
			}
			if (!dragged && Math.hypot(event.getX() - downX, event.getY() - downY) < touchSlop) {
				return true;
			}
			dragged = true;
			center = projection.fromPixels(Math.round(getWidth() / 2 - (event.getX() - lastX)),
					Math.round(getHeight() / 2 - (event.getY() - lastY)));
			lastX = event.getX();
			lastY = event.getY();
			moved();
			return true;
		case MotionEvent.ACTION_UP:
			if (!dragged) {
				for (int i = overlays.size() - 1; i >= 0; i--) {
					if (((Overlay) overlays.get(i)).onTap((int) event.getX(), (int) event.getY(), this)) {
						break;
					}
				}
			}
			return true;
		default:
			return true;
		}
	}

	private static float spacing(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(0);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(0);
	}

	/** A child's place: the pixel of point b, moved by (c, d) pixels; the top-left corner when b is null. */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public at b;
		public int c;
		public int d;

		/** Mode 0: anchored to point b, wrap_content. */
		public LayoutParams(int mode) {
			super(WRAP_CONTENT, WRAP_CONTENT);
		}
	}
}
