package com.dravenix.weibo.activity.message;

import android.content.DialogInterface;
import android.content.Intent;

import com.dravenix.weibo.activity.center.UserInfoActivity;
import com.dravenix.weibo.activity.weibo.WeiboDetailActivity;
import com.dravenix.weibo.activity.weibo.WeiboReplyActivity;
import com.dravenix.weibo.util.UiUtils;

/**
 * Menu index 0 opens the user page, 1 opens reply, and 2 opens detail. Any other index does
 * nothing.
 */
final class ItemMenuDialogListener implements DialogInterface.OnClickListener {
	private MessageActivity owner;

	ItemMenuDialogListener(MessageActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item) {
		switch (item) {
		case 0:
			Intent premiumIntent = new Intent();
			// selectedId is passed as "userId".
			premiumIntent.putExtra("userId", owner.selectedId);
			UiUtils.launchActivityWithIntent(owner.context,
					UserInfoActivity.class, premiumIntent);
			break;
		case 1:
			Intent replyIntent = new Intent();
			// Here "tweetId" gets selectedUserId and "responseId" gets selectedTweetId.
			// ReplyClickListener pairs these keys the other way.
			replyIntent.putExtra("tweetId", owner.selectedUserId);
			replyIntent.putExtra("content", owner.selectedNick);
			replyIntent.putExtra("responseId", owner.selectedTweetId);
			replyIntent.putExtra("isReply", true);
			// Reply and detail use the IfAllowed launch; the user page does not.
			UiUtils.launchActivityWithIntentIfAllowed(owner.context,
					WeiboReplyActivity.class, replyIntent);
			break;
		case 2:
			Intent intent = new Intent();
			intent.putExtra("tweetId", owner.selectedUserId);
			UiUtils.launchActivityWithIntentIfAllowed(owner.context,
					WeiboDetailActivity.class, intent);
			break;
		default:
			break;
		}
	}
}
