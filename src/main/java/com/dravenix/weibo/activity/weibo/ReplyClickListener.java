/*
 * Opens WeiboReplyActivity to answer one comment. It sends the comment text, the nickname as a
 * reply prefix, the responseId given at construction and isReply set to true. The tweet id is read
 * from the detail activity only at click time.
 */
package com.dravenix.weibo.activity.weibo;

import android.content.Intent;
import android.view.View;

import com.dravenix.weibo.util.UiUtils;

final class ReplyClickListener implements View.OnClickListener {
    private WeiboDetailActivity activity;
    private final String content;
    private final String nickName;
    private final long responseId;

	ReplyClickListener(final WeiboDetailActivity activity,
			final String content, final String nickName,
			final long responseId) {
        this.activity = activity;
        this.content = content;
        this.nickName = nickName;
        this.responseId = responseId;
	}
	
	public final void onClick(final View view) {
		final Intent intent = new Intent();
		// Read when clicked rather than stored at construction, so it always matches the
		// activity's current tweetId.
		intent.putExtra("tweetId", activity.tweetId);
		intent.putExtra("content", content);
		// The nickname is passed through buildReplyPrefix, under key "nick" rather than "nickName".
		intent.putExtra("nick", WeiboDetailActivity.buildReplyPrefix(nickName));
		intent.putExtra("responseId", responseId);
		intent.putExtra("isReply", true);
		UiUtils.launchActivityWithIntentIfAllowed(activity.context,
				WeiboReplyActivity.class, intent);
	}
}
