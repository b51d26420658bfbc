/*
 * Holds a user's editable profile: a boxed id, name, avatar, birthday, address, homepage, phone,
 * remark and email. Birthday and address are plain strings, so no date parsing or address parts
 * apply here. The id is a Long that stays null until setId runs, so unboxing it before then throws
 * NullPointerException.
 */
package com.dravenix.weibo.model;

import java.io.Serializable;

public final class UserProfile implements Serializable {
    private Long id;
    private String name;
    private String avatar;
    private String birthday;
    private String address;
    private String homepage;
    private String phone;
    private String remark;
    private String email;

    public final String getName() {
	return this.name;
    }

    public final void setId(Long id) {
	this.id = id;
    }

    public final void setName(String name) {
	this.name = name;
    }

    public final String getAvatar() {
	return this.avatar;
    }

    public final void setAvatar(String avatar) {
	this.avatar = avatar;
    }

    public final String getBirthday() {
	return this.birthday;
    }

    public final void setAddress(String address) {
	this.address = address;
    }

    public final String getHomepage() {
	return this.homepage;
    }

    public final void setPhone(String phone) {
	this.phone = phone;

    }

    public final String getRemark() {
	return this.remark;
    }

    public final void setEmail(String email) {
	this.email = email;

    }

    public final Long getId() {
	return this.id;
    }

    public final void setBirthday(String birthday) {
	this.birthday = birthday;
    }

    public final void setHomepage(String homepage) {
	this.homepage = homepage;
    }

    public final void setRemark(String remark) {
	this.remark = remark;
    }
}
