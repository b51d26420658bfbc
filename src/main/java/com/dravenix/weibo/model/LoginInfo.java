/*
 * Holds the fields of one login: user id, user name, avatar, app key, email, phone and password,
 * each a string stored exactly as passed. The user id is text, not a number, so "007" and "7" are
 * different ids here.
 */
package com.dravenix.weibo.model;

import java.io.Serializable;

public final class LoginInfo implements Serializable {
	private String userId;
	private String userName;
	private String avatar;
	private String appKey;
	private String email;
	private String phone;
	private String password;

	public final String getUserId() {
		return this.userId;
	}

	public final String getAppKey() {
		return this.appKey;
	}

	public final void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public final String getUserName() {
		return this.userName;
	}

	public final void setUserId(String userId) {
		this.userId = userId;

	}

	public final String getAvatar() {
		return this.avatar;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final String getEmail() {
		return this.email;
	}

	public final void setAvatar(String avatar) {
		this.avatar = avatar;

	}

	public final String getPhone() {
		return this.phone;
	}

	public final void setEmail(String email) {
		this.email = email;

	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final void setPassword(String password) {
		this.password = password;

	}
}
