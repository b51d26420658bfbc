package com.dravenix.weibo.model;

import java.io.Serializable;

/**
 * Describes a medal by numeric id, name, image URL and description. The id is a primitive long
 * that reads 0 until set.
 */
public final class Medal implements Serializable {
    private long medalId;
    private String medalName;
    private String medalImageUrl;
    private String medalDescription;

    public final long getMedalId() {
	return this.medalId;
    }

    public final void setMedalId(long medalId) {
	this.medalId = medalId;
    }

    public final void setMedalName(String medalName) {
	this.medalName = medalName;

    }

    public final String getMedalName() {
	return this.medalName;
    }

    public final void setMedalImageUrl(String medalImageUrl) {
	this.medalImageUrl = medalImageUrl;
    }

    public final String getMedalImageUrl() {
	return this.medalImageUrl;
    }

    public final void setMedalDescription(String medalDescription) {
	this.medalDescription = medalDescription;

    }

    public final String getMedalDescription() {
	return this.medalDescription;
    }

    @Override
    public final String toString() {
	return "Medal [id=" + this.medalId + ", medalName=" + this.medalName + ", medalImageURL=" + this.medalImageUrl + ", medalDescrible=" + this.medalDescription + "]";
    }
}
