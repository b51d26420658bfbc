/*
 * Opens PrivateInfoActivity for a tapped private-message row, passing the sender's nickname, tweet
 * id, user image and source as intent extras.
 */
package com.dravenix.weibo.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.util.UiUtils;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {
    private MessageActivity activity;

    MessageItemClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int pos,long id) {
        // List positions run one ahead of privateList, so a tap at position 3 reads index 2.
        Weibo weibo = (Weibo) activity.privateList.get(pos-1);
        Intent intent = new Intent();
        intent.putExtra("userNick", weibo.getUserNick());
        // PrivateInfoActivity reads these four keys back, and its userId comes from this tweet id.
        intent.putExtra("userId", weibo.getTweetId());
        intent.putExtra("otherImage", weibo.getUserImg());
        intent.putExtra("userImage", weibo.getSource());
        UiUtils.launchActivityWithIntentIfAllowed(activity.context, PrivateInfoActivity.class, intent);
    }
}
