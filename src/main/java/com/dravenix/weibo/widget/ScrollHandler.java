package com.dravenix.weibo.widget;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler
{
	ScrollHandler(WheelView wheel){
		this.wheel = wheel;
	}
	
	@Override
	public final void handleMessage(final Message msg){
		// Advance the scroller before reading Y, or delta uses a stale position.
		this.wheel.scroller.computeScrollOffset();
		
		final int curY = this.wheel.scroller.getCurrY();
          // Previous minus current: moving from 100 to 70 passes 30 to doScroll.
          int delta = this.wheel.lastScrollY - curY;
          this.wheel.lastScrollY = curY;
          if(delta != 0){
        	  this.wheel.doScroll(delta);
          }
        
          // Finish only when current Y has reached the final Y exactly.
          if(Math.abs(curY - this.wheel.scroller.getFinalY()) <= 0){
        	  this.wheel.scroller.forceFinished(true);
          }
          // Keep animating until the scroller is done; message 0 is followed by justification
          if(!this.wheel.scroller.isFinished()){
        	  this.wheel.animationHandler.sendEmptyMessage(msg.what);
          }else if(msg.what == 0){
        	  this.wheel.justify();
          }else{
        	  this.wheel.finishScrolling();
          }
	}
	
	private WheelView wheel;
}
