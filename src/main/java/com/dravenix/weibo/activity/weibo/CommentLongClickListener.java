/*
 * Keeps one reply's user id, reply id, text and nickname, and on a long press passes them to
 * WeiboDetailActivity.showReplyItemDialog. The nickname is turned into a reply prefix first.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.View;

final class CommentLongClickListener implements View.OnLongClickListener {
    private WeiboDetailActivity activity;
	private final long userId;
	private final long replyId;
	private final String content;
	private final String nickName;
	
	/**
	 * All five values are fixed when the listener is built. The activity reference is kept so the
	 * dialog can be opened against it later.
	 */
	CommentLongClickListener(final WeiboDetailActivity activity,
			final long userId, final long replyId, 
			final String content, final String nickName) {
        this.activity = activity;
        this.userId = userId;
		this.replyId = replyId;
        this.content = content;
		this.nickName = nickName;
	}
	
	/**
	 * Nickname goes through buildReplyPrefix first. Returning true consumes the long press, so no
	 * click fires after it.
	 */
	@Override
	public boolean onLongClick(final View v) {
		WeiboDetailActivity.showReplyItemDialog(activity, userId, replyId, content, 
				WeiboDetailActivity.buildReplyPrefix(nickName));
		return true;
	}
}
