/*
 * Holds a postal address as six independent strings: receiver, phone, province, city, district and
 * free-text detail. Nothing checks or formats them, and each stays null until its setter runs.
 */
package com.dravenix.weibo.model;

import java.io.Serializable;

public final class Address implements Serializable {
	private String receiver;
	private String phone;
	/**
	 * Detail is kept apart from province, city and district, so a caller that shows one full
	 * address has to join the four parts itself.
	 */
	private String detail;
	private String city;
	private String province;
	private String district;

	public final String getReceiver() {
		return this.receiver;
	}

	public final void setReceiver(final String receiver) {
		this.receiver = receiver;
	}

	public final String getPhone() {
		return this.phone;
	}

	public final void setPhone(final String phone) {
		this.phone = phone;
	}

	public final String getProvince() {
		return this.province;
	}

	public final void setProvince(final String province) {
		this.province = province;
	}

	public final String getCity() {
		return this.city;
	}

	public final void setCity(final String city) {
		this.city = city;
	}

	public final String getDistrict() {
		return this.district;
	}

	public final void setDistrict(final String district) {
		this.district = district;
	}

	public final String getDetail() {
		return this.detail;
	}

	public final void setDetail(final String detail) {
		this.detail = detail;
	}
}
