/*
 * Connects a list footer to paging: each onItemViewReady call starts a new MyMicroblogLoadMoreTask
 * with the footer, loading layout and empty text it receives.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.util.ItemViewCallback;

final class AttentionCallbackFactory implements ItemViewCallback {

    final MyMicroblogActivity activity;

    AttentionCallbackFactory(MyMicroblogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemViewReady(View footerView, TextView emptyText, LinearLayout loadingLayout) {
        new MyMicroblogLoadMoreTask(this, activity, footerView, loadingLayout, emptyText).start();
    }
}
