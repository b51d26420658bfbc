/*
 * Holds one post in a feed: author fields, text and media, counts, location, timestamps and a link
 * to the root post it refers to. Most fields are independent values set one at a time. A few
 * behave differently. The reply id is read and written through getReplyId and setReplyId, and the
 * short URL is read back through getShareUrl. The read flag is one-way, and the pics list only
 * exists once initPics creates it. clone copies field by field, so a clone shares its lists, map
 * and root post with the original.
 */
package com.dravenix.weibo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Weibo implements Serializable, Cloneable {
    /**
     * 回复id (reply rows only)
     */
    private Long weiboId;
    private int feedtype;
    private int feedtypeId;
    private String feedTitle;
    private List tweetPathList;
    private String name;
    /**
     * 其他信息
     */
    private String contentOther;
    /**
     * Starts as an empty HashMap, so getRelatedObjTypeMap returns a map before any setter runs.
     * setRelatedObjTypeMap replaces it by reference and can set it to null.
     */
    private Map relatedObjTypeMap = new HashMap();
    /**
     * 所属微博圈
     */
    private Long groupId;
    private Long tweetId;
    /**
     * 帖子id
     */
    private Long twitterId;
    /**
     * userId
     */
    private Long userId;
    /**
     * 原创ID
     */
    private Long originId;
    /**
     * 是否已读
     */
    private boolean read;

    private String videoTitle;
    private String from;
    private String titleContent;
    private String title;
    private String rating;
    private String content;
    private String contentPic;
    private Long filmReviewPicId;
    private String filmReviewPic;
    private String shortUrl;
    private String videoPic;
    private String videoUrl;
    /**
     * time and timeStr are separate; setting time does not update timeStr, so a caller that shows
     * the text has to set both.
     */
    private Long time;
    private String timeStr;
    private int type;
    private String source;
    private String userImg;
    private String userNick;

    /**
     * 微博评论数
     */
    private int replayCount;
    /**
     * The counts are primitive ints that read 0 until set, so an unset count and a real zero look
     * the same.
     */
    private int forwardCount;
    private int status;
    private Long rootId;
    /**
     * Holds the whole root post, while rootId holds only an id; nothing keeps the two in step.
     */
    private Weibo rootWeibo;
    /**
     * Longitude and latitude are primitive doubles that read 0.0 until set, so a post with no
     * location reports the point 0.0, 0.0.
     */
    private double longitude;
    private double latitude;

    /**
     * Stays null until initPics runs. There is no setter, so a caller adds pictures through
     * getPics after calling initPics.
     */
    private List pics;

    public final String getName() {
	return this.name;
    }

    public final String getContentOther() {
	return this.contentOther;
    }

    public final String getTitleContent() {
	return this.titleContent;
    }

    public final String getFeedTitle() {
	return this.feedTitle;
    }

    public final Long getUserId() {
	return this.userId;
    }

    /**
     * Reads and writes the weiboId field; toString prints that value under the label id, not
     * replyId.
     */
    public final Long getReplyId() {
	return this.weiboId;
    }

    public final void setReplyId(Long replyId) {
	this.weiboId = replyId;
    }

    public final Long getOriginId() {
	return this.originId;
    }

    public final Long getGroupId() {
	return this.groupId;
    }

    public final int getType() {
	return this.type;
    }

    public final String getSource() {
	return this.source;
    }

    public final boolean isRead() {
	return this.read;
    }

    /**
     * One-way: no method clears read, so an instance marked read stays read, and a clone made
     * afterwards is read too.
     */
    public final void markRead() {
	this.read = true;
    }

    public final String getVideoTitle() {
	return this.videoTitle;
    }

    /**
     * Replaces any existing list with a new empty ArrayList, so calling it again drops pictures
     * already added.
     */
    public final void initPics() {
	this.pics = new ArrayList();
    }

    public final void setLongitude(double longitude) {
	this.longitude = longitude;
    }

    public final void setReplayCount(int replayCount) {
	this.replayCount = replayCount;
    }

    public final void setRootWeibo(Weibo rootWeibo) {
	this.rootWeibo = rootWeibo;
    }

    public final void setTweetId(Long tweetId) {
	this.tweetId = tweetId;
    }

    public final void setUserImg(String userImg) {
	this.userImg = userImg;
    }

    public final void setTweetPathList(List tweetPathList) {
	this.tweetPathList = tweetPathList;
    }

    public final void setRelatedObjTypeMap(Map relatedObjTypeMap) {
	this.relatedObjTypeMap = relatedObjTypeMap;
    }

    public final List getPics() {
	return this.pics;
    }

    public final void setLatitude(double latitude) {
	this.latitude = latitude;
    }

    public final void setForwardCount(int forwardCount) {
	this.forwardCount = forwardCount;
    }

    public final void setTwitterId(Long twitterId) {
	this.twitterId = twitterId;
    }

    public final void setUserNick(String userNick) {
	this.userNick = userNick;
    }

    public final Long getTweetId() {
	return this.tweetId;
    }

    public final void setStatus(int status) {
	this.status = status;
    }

    public final void setFilmReviewPicId(Long filmReviewPicId) {
	this.filmReviewPicId = filmReviewPicId;
    }

    public final void setTitle(String title) {
	this.title = title;
    }

    public final Long getTwitterId() {
	return this.twitterId;
    }

    public final void setFeedtype(int feedtype) {
	this.feedtype = feedtype;
    }

    public final void setTime(Long time) {
	this.time = time;
    }

    public final void setRating(String rating) {
	this.rating = rating;
    }

    public final String getUserImg() {
	return this.userImg;
    }

    public final void setFeedtypeId(int feedtypeId) {
	this.feedtypeId = feedtypeId;
    }

    public final void setRootId(Long rootId) {
	this.rootId = rootId;
    }

    public final void setContent(String content) {
	this.content = content;
    }

    public final String getUserNick() {
	return this.userNick;
    }

    public final void setType(int type) {
	this.type = type;
    }

    public final void setUserId(Long userId) {
	this.userId = userId;
    }

    public final void setContentPic(String contentPic) {
	this.contentPic = contentPic;
    }

    public final String getTitle() {
	return this.title;
    }

    public final void setOriginId(Long originId) {
	this.originId = originId;
    }

    public final void setFilmReviewPic(String filmReviewPic) {
	this.filmReviewPic = filmReviewPic;
    }

    public final String getRating() {
	return this.rating;
    }

    public final void setGroupId(Long groupId) {
	this.groupId = groupId;
    }

    public final void setShortUrl(String shortUrl) {
	this.shortUrl = shortUrl;
    }

    /**
     * Returns the value stored by setShortUrl; the method names differ but the field is the same.
     */
    public final String getShareUrl() {
	return this.shortUrl;
    }

    public final String getContent() {
	return this.content;
    }

    public final void setVideoPic(String videoPic) {
	this.videoPic = videoPic;

    }

    public final String getContentPic() {
	return this.contentPic;
    }

    public final void setVideoUrl(String videoUrl) {
	this.videoUrl = videoUrl;
    }

    public final String getFilmReviewPic() {
	return this.filmReviewPic;
    }

    public final void setTimeStr(String timeStr) {
	this.timeStr = timeStr;
    }

    public final String getVideoPic() {
	return this.videoPic;
    }

    public final void setFrom(String from) {
	this.from = from;
    }

    public final String getVideoUrl() {
	return this.videoUrl;
    }

    public final void setName(String name) {
	this.name = name;
    }

    public final Long getTime() {
	return this.time;
    }

    public final void setContentOther(String contentOther) {
	this.contentOther = contentOther;
    }

    public final String getTimeStr() {
	return this.timeStr;
    }

    public final void setTitleContent(String titleContent) {
	this.titleContent = titleContent;
    }

    public final String getFrom() {
	return this.from;
    }

    public final void setFeedTitle(String feedTitle) {
	this.feedTitle = feedTitle;
    }

    public final int getReplayCount() {
	return this.replayCount;
    }

    public final void setSource(String source) {
	this.source = source;
    }

    public final int getForwardCount() {
	return this.forwardCount;
    }

    public final void setVideoTitle(String videoTitle) {
	this.videoTitle = videoTitle;
    }

    public final Long getRootId() {
	return this.rootId;
    }

    public final Weibo getRootWeibo() {
	return this.rootWeibo;
    }

    @Override
    public final Object clone() {
	Weibo clone = null;
	try {
	    clone = (Weibo) super.clone();
	} catch (CloneNotSupportedException e) {
	    e.printStackTrace();
	}
	return clone;
    }

    @Override
    public final String toString() {
	return "Weibo [id=" + this.weiboId + ", tweetId=" + this.tweetId + ", twitterId=" + this.twitterId + ", userImg=" + this.userImg + ", userNick=" + this.userNick
		+ ", titleContent=" + this.titleContent + ", title=" + this.title + ", rating=" + this.rating + ", content=" + this.content + ", contentPic=" + this.contentPic
		+ ", filmReviewPicId=" + this.filmReviewPicId + ", filmReviewPic=" + this.filmReviewPic + ", shortUrl=" + this.shortUrl + ", videoPic=" + this.videoPic
		+ ", videoUrl=" + this.videoUrl + ", time=" + this.time + ", timeStr=" + this.timeStr + ", from=" + this.from + ", replayCount=" + this.replayCount
		+ ", forwardCount=" + this.forwardCount + ", status=" + this.status + ", rootId=" + this.rootId + ", rootWeibo=" + this.rootWeibo + ", longitude=" + this.longitude
		+ ", latitude=" + this.latitude + ", feedtype=" + this.feedtype + ", feedtypeId=" + this.feedtypeId + ", tweetPathList=" + this.tweetPathList + ", name="
		+ this.name + ", contentOther=" + this.contentOther + ", relatedObjTypeMap=" + this.relatedObjTypeMap + "]";
    }

    public final double getLongitude() {
	return this.longitude;
    }

    public final double getLatitude() {
	return this.latitude;
    }

    public final int getFeedtype() {
	return this.feedtype;
    }

    public final int getFeedtypeId() {
	return this.feedtypeId;
    }

    public final List getTweetPathList() {
	return this.tweetPathList;
    }

    public final Map getRelatedObjTypeMap() {
	return this.relatedObjTypeMap;
    }
}
