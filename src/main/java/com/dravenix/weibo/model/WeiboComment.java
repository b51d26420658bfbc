/*
 * Extends the base post with a comment's own ids, nickname, a second content string and time text.
 * content2 is separate from the inherited content, so setting one leaves the other as it was.
 * twitterId and commentId are primitive longs that read 0 until set, unlike the boxed ids on
 * Weibo.
 */
package com.dravenix.weibo.model;

import java.io.Serializable;

public final class WeiboComment extends BaseWeibo implements Serializable {
    private long twitterId;
    private long commentId;
    private String userNick;
    private String content2;
    private String time;

    public final void setCommentId(long commentId) {
	this.commentId = commentId;
    }

    public final void setTwitterId(long twitterId) {
	this.twitterId = twitterId;
    }

    public final void setUserNick(String userNick) {
	this.userNick = userNick;
    }

    public final void setContent2(String content2) {
	this.content2 = content2;
    }

    public final void setTime(String time) {
	this.time = time;
    }

    public final String getUserNick() {
	return this.userNick;
    }

    public final long getCommentId() {
	return this.commentId;
    }

    public final String getContent2() {
	return this.content2;
    }

    public final String getTime() {
	return this.time;
    }

    public final long getTwitterId() {
	return this.twitterId;
    }
}
