/*
 * Wraps a MotionEvent so callers can read pointer coordinates by index. create picks the
 * multi-pointer subclass when it loads, and otherwise a base that serves only the first pointer.
 */
package com.dravenix.weibo.widget;

import android.view.MotionEvent;

public class MotionEventWrapper{
	/**
	 * Any index above 0 throws; otherwise the event's first-pointer X is returned, whatever the
	 * index.
	 */
	public float getX(int pointerIndex){
		checkPointerIndex(pointerIndex);
		return event.getX();
	}
	
	public float getY(int pointerIndex){
		checkPointerIndex(pointerIndex);
		return event.getY();
	}
	
	public final float getX(){
		return this.event.getX();
	}
	
	public final float getY(){
		return this.event.getY();
	}
	
	public static MotionEventWrapper create(MotionEvent event){
		MotionEventWrapper wrapper;
		
		// Platforms without multi-pointer MotionEvent methods fail verification; fall back to single-pointer access
		try{
			wrapper = new MultiPointerMotionEvent(event);
		}catch(VerifyError err){
			wrapper = new MotionEventWrapper(event);
		}
		
		return wrapper;
	}
	
	public final int getAction(){
		return this.event.getAction();
	}
	
	protected MotionEventWrapper(MotionEvent e){
		this.event = e;
	}
	
	private static void checkPointerIndex(int pointerIndex){
		if(pointerIndex > 0){
			throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake");
		}
	}
	
	protected MotionEvent event;
}
