/*
 * Handles a long press on a private-message row by storing the row's privateList index in the
 * activity and opening the private-message menu for that message.
 */
package com.dravenix.weibo.activity.message;

import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.model.Weibo;

final class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private MessageActivity activity;

    MessageItemLongClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view,int pos, long id) {
        // Shifted by one, as in MessageItemClickListener. The stored index lets menu actions find
        // the same row later.
        activity.selectedPosition = pos-1;
        Weibo message = (Weibo) activity.privateList.get(activity.selectedPosition);
        MessageActivity.showPrivateMenu(activity, message);
        // Consumes the long press, so the tap does not also open the conversation.
        return true;
    }
}
