/*
 * Handles the four entries of a dialog menu on the message screen, acting on the user last
 * selected there through the owner's selectedId, selectedNickname and image fields. Entries 0 to 2
 * open the private-info, write-message and user-info screens with those values as extras. Entry 3
 * shows a progress dialog and starts DeletePrivateMessageTask.
 */
package com.dravenix.weibo.activity.message;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.center.UserInfoActivity;
import com.dravenix.weibo.util.UiUtils;

final class MessageMenuClickListener implements DialogInterface.OnClickListener {

    final MessageActivity owner;

    MessageMenuClickListener(MessageActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the tapped entry's index; any value outside 0 to 3 does nothing.
        switch (which) {
        case 0:
            Intent intentI = new Intent();
            intentI.putExtra("userNick", owner.selectedNickname);
            intentI.putExtra("userId", owner.selectedId);
            intentI.putExtra("otherImage", owner.selectedAvatarUrl);
            intentI.putExtra("userImage", owner.selectedUserImage);
            // Only this entry uses the IfAllowed launch variant; the other screens are launched
            // directly.
            UiUtils.launchActivityWithIntentIfAllowed(owner.context, PrivateInfoActivity.class, intentI);
            break;
        case 1:
            Intent intentSendMessage = new Intent();
            // The selected id travels under the key "tweetId" here, but under "userId" in entries
            // 0 and 2.
            intentSendMessage.putExtra("tweetId", owner.selectedId);
            intentSendMessage.putExtra("nickName", owner.selectedNickname);
            UiUtils.launchActivityWithIntent(owner.context, WritePrivateActivity.class, intentSendMessage);
            break;
        case 2:
            Intent intentU = new Intent();
            intentU.putExtra("userId", owner.selectedId);
            UiUtils.launchActivityWithIntent(owner.context, UserInfoActivity.class, intentU);
            break;
        case 3:
            // Each tap stores a new dialog in owner.loadingDialog, replacing any earlier one; it
            // is shown before the task starts, so it is up for the whole deletion.
            owner.loadingDialog = new ProgressDialog(owner.context);
            owner.loadingDialog.setTitle(owner.getString(R.string.waiting_prompt));
            owner.loadingDialog.setMessage(owner.getString(R.string.message_refreshing));
            owner.loadingDialog.show();
            new DeletePrivateMessageTask(this, owner).start();
            break;
        }
    }
}
