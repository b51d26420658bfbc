/*
 * handleTouch turns touch events into changes of matrix and applies it to the image view after
 * every event. A first finger starts a drag, a second finger more than 10 px away starts a zoom,
 * and lifting any finger stops both. Each move rebuilds matrix from savedMatrix, the copy taken
 * when the gesture began.
 */
package com.dravenix.weibo.widget;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.dravenix.weibo.activity.BaseSuperActivity;

/**
 * Base of an image viewer screen: one finger drags the image, two fingers pinch-zoom it about
 * their midpoint, never below the subclass's minimum scale. The image view must use the matrix
 * scale type.
 */
public abstract class TouchZoom extends BaseSuperActivity
{
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	
	// Set up by fitImage, then changed by every drag and zoom
	protected Matrix matrix = new Matrix();
	
	private Matrix savedMatrix = new Matrix();
	private int mode = NONE;
	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float oldDistance = 1f;
	
	/**
	 * Scales the drawable to fit the screen and centres it, through matrix.
	 */
	public abstract void fitImage(ImageView imageView, Drawable drawable);
	
	/**
	 * The scale fitImage chose; zooming out stops there.
	 */
	public abstract float getScale();
	
	protected void handleTouch(ImageView imageView, MotionEvent motionEvent){
		MotionEventWrapper event = MotionEventWrapper.create(motionEvent);
		// ACTION_MASK drops the pointer index, so POINTER_DOWN and POINTER_UP match whichever
		// finger moved.
		switch(event.getAction() & MotionEvent.ACTION_MASK){
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDistance = spacing(event);
			// Fingers closer than 10 px are taken as one
			if(oldDistance > 10f){
				savedMatrix.set(matrix);
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// After a second finger lifts, the remaining finger does not drag until a new touch
			// begins.
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if(mode == DRAG){
				matrix.set(savedMatrix);
				// The offset is measured from the down point, not from the last move, so each move
				// sets the total offset instead of adding a step.
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			}else if(mode == ZOOM){
				float newDistance = spacing(event);
				if(newDistance > 10f){
					float[] values = new float[9];
					savedMatrix.getValues(values);
					// The second term stops zooming out at getScale(). With getScale() 0.5, a
					// saved scale of 1.0 and a pinch ratio of 0.3, scale is max(0.3, 0.5) = 0.5,
					// which leaves the image at 0.5.
					float scale = Math.max(newDistance / oldDistance, getScale() / values[Matrix.MSCALE_X]);
					matrix.set(savedMatrix);
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
			}
			break;
		}
		imageView.setImageMatrix(matrix);
	}
	
	private static float spacing(MotionEventWrapper event){
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
