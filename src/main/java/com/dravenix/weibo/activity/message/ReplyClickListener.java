/*
 * Opens WeiboReplyActivity to answer the reply shown in one ReplyMessageAdapter row. It passes the
 * tweet id, reply id and content, sets isReply, and launches through the IfAllowed check with the
 * adapter owner's context.
 */
package com.dravenix.weibo.activity.message;

import android.content.Intent;
import android.view.View;

import com.dravenix.weibo.activity.weibo.WeiboReplyActivity;
import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.util.UiUtils;

final class ReplyClickListener implements View.OnClickListener {
	private ReplyMessageAdapter adapter;
	/**
	 * The row's item, fixed when the listener is created.
	 */
	private final Weibo tweet;

	ReplyClickListener(ReplyMessageAdapter adapter, Weibo tweet) {
		this.adapter = adapter;
		this.tweet = tweet;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("tweetId", this.tweet.getTweetId());
		// "responseId" carries the reply's own id.
		intent.putExtra("responseId", this.tweet.getReplyId());
		intent.putExtra("content", this.tweet.getContent());
		intent.putExtra("isReply", true);
		UiUtils.launchActivityWithIntentIfAllowed(adapter.owner.context,
				WeiboReplyActivity.class, intent);
	}
}
