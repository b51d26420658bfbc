/*
 * Handles a click by passing the owning OtherAttentionActivity to UiUtils.returnToMenu; which view
 * was clicked makes no difference.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;

import com.dravenix.weibo.util.UiUtils;

final class OtherAttentionClickListener implements View.OnClickListener {

    OtherAttentionClickListener(OtherAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UiUtils.returnToMenu(activity);
    }

    private OtherAttentionActivity activity;
}
