/*
 * Serializable profile record for one user, covering identity, image, nickname, address, follower
 * and content counters, profile text and group membership, each with a plain accessor. A toString
 * lists the fields for logging. Nothing is validated or derived: each value is exactly what its
 * setter received. With no serialVersionUID, changing the fields changes the serialized form.
 */
package com.dravenix.weibo.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */
public final class User implements Serializable {

	/**
	 * The numeric id set through setUserId is read back with getUserIdValue.
	 */
	private long userId;
	private String userImg;
	private String nickName;
	private String address;
	/**
	 * These counters are longs and stay 0 until they are set.
	 */
	private long attentionCount;
	private long fans;
	private long weiboCount;
	private long favoriteCount;
	private String introduction;
	private String reason;
	/**
	 * sex starts at 1 rather than 0, so a User built without calling setSex reports 1.
	 */
	private int sex = 1;
	private String content;
	private long locationId;
	private int attentionType;
	/**
	 * groupIds and groupList are separate fields, and neither is filled from the other here, so
	 * callers must set whichever one they read.
	 */
	private String[] groupIds;
	/**
	 * Defaults to false until setBlacklisted is called.
	 */
	private boolean blacklisted;
	private List groupList;
	
	public final String getUserId() {
		return userImg;
	}
	public final void setSex(int sex) {
		this.sex = sex;
	}
	public final void setUserId(long userId) {
		this.userId = userId;
	}
	public final void setUserImg(String userImg) {
		this.userImg = userImg;
	}
	public final void setGroupList(List groupList) {
		this.groupList = groupList;
	}
	public final void setBlacklisted(boolean blacklisted) {
		this.blacklisted = blacklisted;
	}
	public final void setGroupIds(String[] groupIds) {
		this.groupIds = groupIds;
	}
	public final String getNickName() {
		return nickName;
	}
	
	public final void setAttentionType(int attentionType) {
		this.attentionType = attentionType;
	}
	public final void setFans(long fans) {
		this.fans = fans;
	}
	public final void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public final long getUserIdValue() {
		return userId;
	}
	public final void setAttentionCount(long attentionCount) {
		this.attentionCount = attentionCount;
	}
	public final void setAddress(String address) {
		this.address = address;
	}
	public final String getAddress() {
		return address;
	}
	public final void setWeiboCount(long weiboCount) {
		this.weiboCount = weiboCount;
	}
	public final void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public final String getIntroduction() {
		return introduction;
	}
	public final void setFavoriteCount(long favoriteCount) {
		this.favoriteCount = favoriteCount;
	}
	public final void setReason(String reason) {
		this.reason = reason;
	}
	public final long getFans() {
		return fans;
	}
	public final void setLocationId(long locationId) {
		this.locationId = locationId;
	}
	public final void setContent(String content) {
		this.content = content;
	}
	public final String getReason() {
		return reason;
	}
	public final long getAttentionCount() {
		return attentionCount;
	}
	public final long getWeiboCount() {
		return weiboCount;
	}
	public final long getFavoriteCount() {
		return favoriteCount;
	}
	public final int getSex() {
		return sex;
	}
	public final List getGroupList() {
		return groupList;
	}
	public final String getContent() {
		return content;
	}
	public final long getLocationId() {
		return locationId;
	}
	public final int getAttentionType() {
		return attentionType;
	}
	public final String[] getGroupIds() {
		return groupIds;
	}
	public final boolean isBlacklisted() {
		return blacklisted;
	}
	
	@Override
	public final String toString() {
		return "User [id=" + userId + ", userImg=" + userImg + ", nickName="
				+ nickName + ", address=" + address + ",attentionCount="
				+ attentionCount + ", fans=" + fans + ",weiboCount="
				+ weiboCount + ",fovoriteCount=" + favoriteCount
				+ ", introduction=" + introduction + ", reason=" + reason
				+ ", sex=" + sex + ", content=" + content + ", locationId="
				+ locationId + ", attentionType=" + attentionType
				+ ", groupIds=" + groupIds + ", isBlacklist="
				+ blacklisted + "]";
	}
}
