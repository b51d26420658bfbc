/*
 * Handles the choice made in a reply menu built by MessageActivity. Index 0 opens the replier's
 * profile. Index 1 opens the reply editor prefilled with the selected reply. Index 2 opens the
 * detail of the commented tweet. Every value comes from owner's selected fields, so these must be
 * filled before the dialog is shown.
 */
package com.dravenix.weibo.activity.message;

import android.content.DialogInterface;
import android.content.Intent;

import com.dravenix.weibo.activity.center.UserInfoActivity;
import com.dravenix.weibo.activity.weibo.WeiboDetailActivity;
import com.dravenix.weibo.activity.weibo.WeiboReplyActivity;
import com.dravenix.weibo.util.UiUtils;

final class ItemMenuDialogListener implements DialogInterface.OnClickListener {
	private MessageActivity owner;

	ItemMenuDialogListener(MessageActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item) {
		switch (item) {
		case 0:
			Intent userIntent = new Intent();
			// The replier's id, set by showReplyMenu.
			userIntent.putExtra("userId", owner.selectedUserId);
			// Unlike the other two choices, opening the profile does not go through the IfAllowed
			// launch.
			UiUtils.launchActivityWithIntent(owner.context,
					UserInfoActivity.class, userIntent);
			break;
		case 1:
			Intent replyIntent = new Intent();
			// "tweetId" is the commented tweet and "responseId" the reply, as in ReplyClickListener.
			replyIntent.putExtra("tweetId", owner.selectedTweetId);
			replyIntent.putExtra("content", owner.selectedContent);
			replyIntent.putExtra("responseId", owner.selectedId);
			// Same extras as ReplyClickListener sends, so the editor gets one shape of input from
			// both entry points.
			replyIntent.putExtra("isReply", true);
			UiUtils.launchActivityWithIntentIfAllowed(owner.context,
					WeiboReplyActivity.class, replyIntent);
			break;
		case 2:
			Intent intent = new Intent();
			intent.putExtra("tweetId", owner.selectedTweetId);
			UiUtils.launchActivityWithIntentIfAllowed(owner.context,
					WeiboDetailActivity.class, intent);
			break;
		// Any other index does nothing.
		default:
			break;
		}
	}
}
