package com.dravenix.weibo.model;

import java.io.Serializable;

/**
 * Holds a user's public profile as strings: nickname, avatar, description, gender, location, and
 * three counts for posts, followers and following. Gender and the counts are text too, so no range
 * or format is enforced and any string is kept as given.
 */
public final class UserDetail implements Serializable {
    private String nickName;
    private String avatar;
    private String description;
    private String gender;
    private String location;
    /**
     * Because the count is a string, values such as "" or "n/a" are stored as they are; a caller
     * that needs a number has to parse it and handle a parse failure.
     */
    private String weiboCount;
    private String followers;
    private String following;

    public final String getNickName() {
	return this.nickName;
    }

    public final void setNickName(String nickName) {
	this.nickName = nickName;
    }

    public final String getAvatar() {
	return this.avatar;
    }

    public final void setAvatar(String avatar) {
	this.avatar = avatar;
    }

    public final String getLocation() {
	return this.location;
    }

    public final void setLocation(String location) {
	this.location = location;

    }

    public final String getGender() {
	return this.gender;
    }

    public final void setGender(String gender) {
	this.gender = gender;

    }

    public final String getDescription() {
	return this.description;
    }

    public final void setDescription(String description) {
	this.description = description;

    }

    public final String getFollowers() {
	return this.followers;
    }

    public final void setFollowers(String followers) {
	this.followers = followers;

    }

    public final String getFollowing() {
	return this.following;
    }

    public final void setFollowing(String following) {
	this.following = following;
    }

    public final String getWeiboCount() {
	return this.weiboCount;
    }

    public final void setWeiboCount(String weiboCount) {
	this.weiboCount = weiboCount;
    }
}
