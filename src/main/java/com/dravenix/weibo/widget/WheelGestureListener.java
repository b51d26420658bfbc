/*
 * Turns gestures on a WheelView into scrolling. A drag scrolls the wheel directly. A fling starts
 * the wheel's scroller from its absolute position. A touch while scrolling is under way stops the
 * scroller and clears pending messages.
 */
package com.dravenix.weibo.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener
{
	WheelGestureListener(WheelView wheel){
		this.wheel = wheel;
	}
	
	@Override
	public final boolean onDown(final MotionEvent event){
		if(this.wheel.scrollingPerformed){
			this.wheel.scroller.forceFinished(true);
			this.wheel.clearMessages();
			return true;
		}
		return false;
	}
	
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){
		this.wheel.startScrolling();
		this.wheel.doScroll((int)(-distanceY));
		
		return true;
	}
	
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
		// This is the absolute position: item 3 with height 50 and offset 10 gives 160.
		this.wheel.lastScrollY = this.wheel.scrollingOffset + this.wheel.currentItem * this.wheel.getItemHeight();
		// A cyclic wheel may fling without bounds
		final int top = this.wheel.cyclic ? Integer.MAX_VALUE : this.wheel.adapter.getItemsCount() * this.wheel.getItemHeight();
		final int bottom = this.wheel.cyclic ? -top : 0;
		
		// Velocity is negated and halved, so an upward fling of -1000 px/s reaches the scroller as
		// 500.
		this.wheel.scroller.fling(0, this.wheel.lastScrollY, 0, (int)(-velocityY) / 2, 0, 0, bottom, top);
		
		this.wheel.startFlingAnimation();
		
		return true;
	}
	
	private WheelView wheel;
}
