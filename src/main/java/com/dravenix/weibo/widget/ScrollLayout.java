/*
 * Lays out its children side by side, one layout width apart, and moves between them by scrolling
 * the layout itself. Touch is claimed in onInterceptTouchEvent, followed in onTouchEvent, and ends
 * in snapToPage, which starts the Scroller. computeScroll then steps the scroll on each draw until
 * the Scroller finishes. currentPage is the only page state: snapToPage sets it and onLayout
 * restores the scroll from it.
 */
package com.dravenix.weibo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager: each child is one page as wide as the layout. A swipe or fling moves to the
 * next or previous page, a slow drag snaps to the page that shows most, and every page change is
 * passed to both listeners.
 */
public class ScrollLayout extends ViewGroup
{
	// Pixels per second a fling needs to turn the page
	private static final int SNAP_VELOCITY = 600;
	
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private float lastMotionX;
	private boolean dragging;
	private int currentPage;
	
	private ScrollLayoutListener pageListener;
	private ScrollLayoutListener scrollLayoutListener;
	
	public ScrollLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	
	public int getCurrentPage(){
		return currentPage;
	}
	
	public void setPageListener(ScrollLayoutListener listener){
		this.pageListener = listener;
	}
	
	public void setScrollLayoutListener(ScrollLayoutListener listener){
		this.scrollLayoutListener = listener;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		int height = 0;
		for(int i = 0; i < getChildCount(); i++){
			View child = getChildAt(i);
			// Each child gets the layout's own specs, so every page can be as wide as the layout;
			// the tallest child sets the height.
			child.measure(widthMeasureSpec, heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b){
		int width = r - l;
		for(int i = 0; i < getChildCount(); i++){
			View child = getChildAt(i);
			// Page i starts at x = i × width: with a width of 480, page 2 spans 960 to 1440.
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		// Realigns to the current page after a layout, for example after a size change, but not
		// while an animation runs, since that would cut it off.
		if(scroller.isFinished()){
			scrollTo(currentPage * width, 0);
		}
	}
	
	@Override
	public void computeScroll(){
		if(scroller.computeScrollOffset()){
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
	
	/**
	 * Takes the touch from the pages once it moves sideways past the touch slop, or at once while
	 * the pager is still settling.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev){
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			// A touch that lands while the pages are still settling is taken at once, so the user
			// can catch the moving pages.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if(Math.abs(ev.getX() - lastMotionX) > touchSlop){
				dragging = true;
				lastMotionX = ev.getX();
			}
			break;
		default:
			// Up and cancel end the drag, so the next gesture starts undecided.
			dragging = false;
			break;
		}
		return dragging;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		if(velocityTracker == null){
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		float x = event.getX();
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			if(!scroller.isFinished()){
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left (x decreasing) scrolls right, toward later pages.
			scrollBy((int) (lastMotionX - x), 0);
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The value 1000 gives pixels per second, the unit of SNAP_VELOCITY; a positive
			// velocity is a swipe to the right, which goes back a page.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			if(velocityX > SNAP_VELOCITY && currentPage > 0){
				snapToPage(currentPage - 1);
			}else if(velocityX < -SNAP_VELOCITY && currentPage < getChildCount() - 1){
				snapToPage(currentPage + 1);
			}else if(getWidth() > 0){
				// Rounds to the nearest page: with a width of 480, scrollX 700 gives (700 + 240) /
				// 480 = 1, and scrollX 730 gives 2.
				snapToPage((getScrollX() + getWidth() / 2) / getWidth());
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}
	
	private void snapToPage(int page){
		// Clamping keeps the target between 0 and the last child; with no children it is 0.
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		int delta = page * getWidth() - getScrollX();
		// The duration is 2 ms per pixel, so a 240-pixel move takes 480 ms.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		if(page != currentPage){
			currentPage = page;
			if(pageListener != null){
				pageListener.onPageSelected(page);
			}
			if(scrollLayoutListener != null){
				scrollLayoutListener.onPageSelected(page);
			}
		}
		invalidate();
	}
}
