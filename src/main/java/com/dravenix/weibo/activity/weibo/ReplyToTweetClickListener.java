/*
 * Opens WeiboReplyActivity with isReply false, for the tweet id, content and nickname fixed at
 * construction. Unlike ReplyClickListener, it sends the nickname unchanged under "nickName".
 */
package com.dravenix.weibo.activity.weibo;

import android.content.Intent;
import android.view.View;

import com.dravenix.weibo.util.UiUtils;

final class ReplyToTweetClickListener implements View.OnClickListener {
    private WeiboDetailActivity activity;
    private final long tweetId;
    private final String content;
    private final String nickName;

	ReplyToTweetClickListener(final WeiboDetailActivity activity, 
            final long tweetId, final String content, final String nickName) {
        this.activity = activity;
        this.tweetId = tweetId;
        this.content = content;
        this.nickName = nickName;
    }

	@Override
	public void onClick(final View v) {
        final Intent intent = new Intent();
        intent.putExtra("tweetId", tweetId);
        intent.putExtra("content", content);
        intent.putExtra("nickName", nickName);
		intent.putExtra("isReply", false);
        // The activity itself is passed as the context, where the other listeners pass
        // activity.context.
        UiUtils.launchActivityWithIntentIfAllowed(activity, WeiboReplyActivity.class, intent);
    }
}
