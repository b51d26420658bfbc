/*
 * Switches the message screen to its reply tab on click: resetTabs runs first, then replies load
 * and the reply list's background is set fully opaque (alpha 255).
 */
package com.dravenix.weibo.activity.message;

import android.view.View;

final class SecondTabClickListener implements View.OnClickListener {

    private MessageActivity owner;

    SecondTabClickListener(MessageActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
        MessageActivity.resetTabs(owner);
        owner.loadReplyMessages();
        owner.replyListView.getBackground().setAlpha(255);
    }
}
