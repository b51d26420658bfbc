/*
 * Handles choices 0 and 1 of activity.itemDialog for one reply. Choice 0 opens UserInfoActivity
 * for userId. Choice 1 opens WeiboReplyActivity to answer the comment, with responseId, content
 * and nickname and isReply set to true. Both choices request the launch first and then dismiss
 * activity.itemDialog.
 */
package com.dravenix.weibo.activity.weibo;

import android.content.DialogInterface;
import android.content.Intent;

import com.dravenix.weibo.activity.center.UserInfoActivity;
import com.dravenix.weibo.util.UiUtils;

final class UserActionDialogListener implements DialogInterface.OnClickListener {
    private WeiboDetailActivity activity;
    private final long userId;
    private final String content;
    private final long responseId;
    private final String nickName;

    UserActionDialogListener(final WeiboDetailActivity activity,
            final long userId, final String content,
			final long responseId, final String nickName) {
        this.activity = activity;
        this.userId = userId;
        this.content = content;
        this.responseId = responseId;
        this.nickName = nickName;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Any other value does nothing and leaves the dialog open.
        switch (which) {
            case 0:
                final Intent intent = new Intent();
                intent.putExtra("userId", userId);
                UiUtils.launchActivityWithIntentIfAllowed(activity.context,UserInfoActivity.class, intent);
                activity.itemDialog.dismiss();
                break;
            case 1:
                final Intent intent2 = new Intent();
                // The tweet id comes from the activity at click time, not from the constructor.
                intent2.putExtra("tweetId", activity.tweetId);
				intent2.putExtra("content", content);
                intent2.putExtra("responseId", responseId);
				// Stored under "nick" as given, with no buildReplyPrefix call here, so the caller
				// decides the prefix.
				intent2.putExtra("nick", nickName);
                intent2.putExtra("isReply", true);
				UiUtils.launchActivityWithIntentIfAllowed(activity.context,
						WeiboReplyActivity.class, intent2);
				activity.itemDialog.dismiss();
				break;
		}
	}
}
