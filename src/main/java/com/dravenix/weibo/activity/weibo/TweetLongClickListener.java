package com.dravenix.weibo.activity.weibo;

import android.view.View;

/**
 * Long-press handler for the text of one reply; opens the same action dialog as the whole row does.
 */
final class TweetLongClickListener implements View.OnLongClickListener {
    private WeiboDetailActivity activity;
    private final long userId;
    private final long replyId;
	private final String content;
	private final String nickName;
	
	TweetLongClickListener(final WeiboDetailActivity activity,
			final long userId, final long replyId,
			final String content, final String nickName) {
        this.activity = activity;
        this.userId = userId;
        this.replyId = replyId;
        this.content = content;
		this.nickName = nickName;
	}
	
	/**
	 * Nickname goes through buildReplyPrefix first. Returning true keeps a plain click from also
	 * firing.
	 */
	@Override
	public boolean onLongClick(final View v) {
		WeiboDetailActivity.showReplyItemDialog(activity, userId, replyId, content, 
				WeiboDetailActivity.buildReplyPrefix(nickName));
		return true;
	}
}
