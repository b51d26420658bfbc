/*
 * On any touch, focuses the touched view and raises it above its siblings. It does not consume the
 * event.
 */
package com.dravenix.weibo.activity.center;

import android.view.MotionEvent;
import android.view.View;

final class FeedbackTouchListener implements View.OnTouchListener {

    FeedbackTouchListener(AboutFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        view.requestFocus();
        view.bringToFront();
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    private AboutFeedbackActivity activity;
}
