/*
 * Names a place at three levels, province, city and district, as separate strings. Nothing ties a
 * city to its province, so any combination is stored.
 */
package com.dravenix.weibo.model;

import java.io.Serializable;

public final class Region implements Serializable {
    private String province;
    private String city;
    private String district;

    public final String getProvince() {
	return this.province;
    }

    public final void setProvince(String province) {
	this.province = province;
    }

    public final String getCity() {
	return this.city;
    }

    public final void setCity(String city) {
	this.city = city;
    }

    public final String getDistrict() {
	return this.district;
    }

    public final void setDistrict(String district) {
	this.district = district;
    }
}
