/*
 * Draws adapter strings as a vertical wheel around currentItem and turns drags and flings into
 * index changes. scrollingOffset is the pixel shift shared by doScroll, justify and onDraw.
 * doScroll moves it and turns each whole item height into one step of currentItem, and onDraw
 * paints the rows shifted by it. justify animates what is left back to a whole row through the
 * Scroller, driven by messages to animationHandler. Index changes reach the registered listeners
 * only through setCurrentItem.
 */
package com.dravenix.weibo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: the current item sits in the middle row, with two rows above and below. A drag
 * moves the items, a fling runs on through the scroller, and every stop snaps to a whole item.
 */
public class WheelView extends View
{
	/**
	 * Sets the measured height (five row heights) and the draw loop: two rows each side of the
	 * middle, plus one extra row each side for items sliding in.
	 */
	private static final int VISIBLE_ITEMS = 5;
	private static final int SCROLLING_DURATION = 400;
	private static final int MIN_DELTA_FOR_SCROLLING = 1;
	
	WheelAdapter adapter;
	int currentItem;
	// Read by WheelGestureListener; never set, so every wheel stops at both ends
	boolean cyclic;
	
	// Offset in pixels of the items from their rest position; positive when dragged downwards
	int scrollingOffset;
	/**
	 * Set by startScrolling and cleared by finishScrolling; while true, doScroll stops at the
	 * first and last item rather than only clamping the index.
	 */
	boolean scrollingPerformed;
	
	Scroller scroller;
	int lastScrollY;
	// Message 0 scrolls and then justifies, message 1 justifies and then finishes
	Handler animationHandler = new ScrollHandler(this);
	private GestureDetector gestureDetector;
	
	private Paint itemPaint;
	private Paint currentPaint;
	private Paint linePaint;
	private float textSize;
	
	private List<OnIndexChangedListener> changingListeners = new ArrayList<OnIndexChangedListener>();
	
	public WheelView(Context context, AttributeSet attrs){
		super(context, attrs);
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics());
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextSize(textSize);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		itemPaint.setColor(Color.GRAY);
		currentPaint = new Paint(itemPaint);
		currentPaint.setColor(Color.BLACK);
		linePaint = new Paint();
		linePaint.setColor(Color.DKGRAY);
		init();
	}
	
	/**
	 * Sets up the touch handling and the scroller; the wheel starts at item 0.
	 */
	public void init(){
		// Long press is off because GestureDetector stops reporting scrolls after it has fired a
		// long press, which would freeze a slow drag.
		gestureDetector = new GestureDetector(getContext(), new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(getContext());
		scrollingOffset = 0;
		currentItem = 0;
		invalidate();
	}
	
	public WheelAdapter getAdapter(){
		return adapter;
	}
	
	public void setAdapter(WheelAdapter adapter){
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}
	
	public void addChangingListener(OnIndexChangedListener listener){
		changingListeners.add(listener);
	}
	
	public int getCurrentItem(){
		return currentItem;
	}
	
	/**
	 * Out-of-range indexes are ignored. A change tells every changing listener the new index.
	 */
	public void setCurrentItem(int index){
		if(adapter == null || index < 0 || index >= adapter.getItemsCount()){
			return;
		}
		if(index != currentItem){
			currentItem = index;
			for(OnIndexChangedListener listener : changingListeners){
				listener.onIndexChanged(index);
			}
			invalidate();
		}
	}
	
	int getItemHeight(){
		// Each row is twice the text size: at 18sp and a density of 2, textSize is 36px and rows
		// are 72px.
		return (int) (textSize * 2);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		// Width is one full-width character's width times the longest item length plus two, plus
		// padding; with no adapter, four is assumed, so six character widths.
		int maxLength = adapter == null ? 4 : adapter.getMaximumLength();
		int width = (int) (currentPaint.measureText("中") * (maxLength + 2)) + getPaddingLeft() + getPaddingRight();
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		// Lines above and below the current row
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		if(adapter == null){
			return;
		}
		int count = adapter.getItemsCount();
		// i runs from -3 to 3: the five visible rows plus one beyond each edge, so a row pushed in
		// by scrollingOffset is already drawn.
		for(int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++){
			int index = currentItem + i;
			if(index < 0 || index >= count){
				continue;
			}
			String text = adapter.getItem(index);
			if(text == null){
				continue;
			}
			Paint paint = i == 0 ? currentPaint : itemPaint;
			float y = centerY + i * itemHeight + scrollingOffset;
			// ascent is negative, so subtracting half of ascent plus descent centres the glyphs on
			// y; for example, ascent -34 and descent 9 put the baseline 12.5px below y.
			canvas.drawText(text, getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		if(adapter == null){
			return true;
		}
		// A finger lift the detector leaves unhandled snaps the wheel to a whole row; returning
		// true keeps the rest of the gesture coming to this view.
		if(!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP){
			justify();
		}
		return true;
	}
	
	/**
	 * Moves the items by delta pixels; every whole item height passed moves the current item by
	 * one, downwards drags going to earlier items.
	 */
	void doScroll(int delta){
		// Java division truncates toward zero: with 72px rows an offset of 150 gives count 2 and
		// -100 gives -1; a positive offset lowers the index, so currentItem 3 goes to 1.
		scrollingOffset += delta;
		int itemHeight = getItemHeight();
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		int itemsCount = adapter.getItemsCount();
		if(scrollingPerformed){
			// Stop at either end; the rest of the offset is taken back by justify
			if(pos < 0){
				// Only currentItem rows can be passed, so only those heights come off and the
				// excess stays in scrollingOffset for justify to pull back.
				count = currentItem;
				pos = 0;
			}else if(pos >= itemsCount){
				count = currentItem - itemsCount + 1;
				pos = itemsCount - 1;
			}
		}else{
			// When scrollingPerformed is false, the index is only clamped and count is kept, so
			// every passed height still comes off the offset.
			pos = Math.max(pos, 0);
			pos = Math.min(pos, itemsCount - 1);
		}
		// The new offset is computed from this copy, so anything a listener does to
		// scrollingOffset inside setCurrentItem is overwritten.
		int offset = scrollingOffset;
		if(pos != currentItem){
			setCurrentItem(pos);
		}else{
			invalidate();
		}
		scrollingOffset = offset - count * itemHeight;
		// Holds a large positive offset between one and two view heights: height 360 and offset
		// 800 give 80 + 360 = 440; the height check avoids a modulo by zero before layout.
		if(scrollingOffset > getHeight() && getHeight() > 0){
			scrollingOffset = scrollingOffset % getHeight() + getHeight();
		}
	}
	
	void startScrolling(){
		scrollingPerformed = true;
	}
	
	void startFlingAnimation(){
		clearMessages();
		animationHandler.sendEmptyMessage(0);
	}
	
	/**
	 * Snaps to the nearest whole item: past half an item height the wheel moves on to the next
	 * item, otherwise it goes back.
	 */
	void justify(){
		if(adapter == null){
			return;
		}
		lastScrollY = 0;
		int offset = scrollingOffset;
		int itemHeight = getItemHeight();
		// A positive offset heads toward earlier items, so moving on needs an item before
		// currentItem; a negative offset needs one after it.
		boolean canMove = offset > 0 ? currentItem > 0 : currentItem < adapter.getItemsCount() - 1;
		// Past half a row the target becomes the neighbouring slot: with 72px rows, -40 becomes
		// -40 + 73 = 33, while -30 stays -30 and the wheel slides back.
		if(canMove && Math.abs(offset) > itemHeight / 2f){
			if(offset < 0){
				offset += itemHeight + MIN_DELTA_FOR_SCROLLING;
			}else{
				offset -= itemHeight + MIN_DELTA_FOR_SCROLLING;
			}
		}
		if(Math.abs(offset) > MIN_DELTA_FOR_SCROLLING){
			scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
			clearMessages();
			animationHandler.sendEmptyMessage(1);
		}else{
			finishScrolling();
		}
	}
	
	void finishScrolling(){
		scrollingPerformed = false;
		invalidate();
	}
	
	void clearMessages(){
		animationHandler.removeMessages(0);
		animationHandler.removeMessages(1);
	}
}
