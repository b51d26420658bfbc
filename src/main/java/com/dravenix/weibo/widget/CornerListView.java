/*
 * A ListView that changes its row selector drawable when a press lands, so the highlight shape
 * matches where the row sits. The first row, the last row, a single row and middle rows each get
 * their own drawable.
 */
package com.dravenix.weibo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.dravenix.weibo.R;

public class CornerListView extends ListView {
  public CornerListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CornerListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public boolean onInterceptTouchEvent(MotionEvent ev) {
    int action = ev.getAction();
    switch (action)
    {
    case MotionEvent.ACTION_DOWN:
      // pointToPosition returns INVALID_POSITION when the press falls outside every row, and in
      // that case the selector is left as it was.
      int pos = pointToPosition((int)ev.getX(), (int)ev.getY());
      if (pos != INVALID_POSITION) {
        // For example, with one item pos 0 is also the last position, so it gets the top drawable.
        // With three items pos 0 gets the top-middle drawable, pos 2 the bottom drawable and pos 1
        // the common one.
        if (pos == 0) {
          if (pos == getAdapter().getCount() - 1)
            setSelector(R.drawable.add_list_common_top_shape);
          else {
            setSelector(R.drawable.add_list_common_top_middle_shape);
          }
        }
        else if (pos == getAdapter().getCount() - 1)
          setSelector(R.drawable.add_list_common_bottom_shape);
        else {
        	setSelector(R.drawable.add_list_common_shape);
        }

      }

    case MotionEvent.ACTION_MOVE:
    }

    // Only the selector's look changes here. The decision to intercept is always left to ListView.
    return super.onInterceptTouchEvent(ev);
  }
}
