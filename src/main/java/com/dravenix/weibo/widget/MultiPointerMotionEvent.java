/*
 * MotionEventWrapper.create picks this subclass when it loads; it forwards indexed coordinate
 * reads straight to the event's per-pointer getX and getY.
 */
package com.dravenix.weibo.widget;

import android.view.MotionEvent;

public final class MultiPointerMotionEvent extends MotionEventWrapper
{
	protected MultiPointerMotionEvent(MotionEvent e){
		super(e);
	}
	
	@Override
	public final float getX(final int pointerIndex){
		return this.event.getX(pointerIndex);
	}
	
	@Override
	public final float getY(final int pointerIndex){
		return this.event.getY(pointerIndex);
	}
}
