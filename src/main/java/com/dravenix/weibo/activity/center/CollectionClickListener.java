/*
 * Handles a click by passing the owning CollectionActivity to UiUtils.returnToMenu; which view was
 * clicked makes no difference.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;

import com.dravenix.weibo.util.UiUtils;

final class CollectionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        UiUtils.returnToMenu(activity);
    }

    private CollectionActivity activity;

    CollectionClickListener(CollectionActivity collectionActivity) {
        activity = collectionActivity;
    }
}
