/*
 * Switches the message screen to its private tab on click: resetTabs runs first, then private
 * messages load and that list's background is set fully opaque (alpha 255).
 */
package com.dravenix.weibo.activity.message;

import android.view.View;

final class ThirdTabClickListener implements View.OnClickListener {

    private MessageActivity owner;

    ThirdTabClickListener(MessageActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
        MessageActivity.resetTabs(owner);
        owner.loadPrivateMessages();
        owner.privateListView.getBackground().setAlpha(255);
    }
}
