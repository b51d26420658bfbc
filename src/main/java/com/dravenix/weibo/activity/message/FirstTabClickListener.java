/*
 * Switches the message screen to its recent tab on click: resetTabs runs first, then recent
 * messages load and the recent list's background is set fully opaque (alpha 255).
 */
package com.dravenix.weibo.activity.message;

import android.view.View;

final class FirstTabClickListener implements View.OnClickListener {

    private MessageActivity owner;

    FirstTabClickListener(MessageActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
        MessageActivity.resetTabs(owner);
        owner.loadRecentMessages();
        owner.recentListView.getBackground().setAlpha(255);
    }
}
