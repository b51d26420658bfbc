/*
 * Serializable holder for one cinema's id, name, address, distance text and coordinates, with a
 * toString that prints every field for logging. No serialVersionUID is declared, so the serialized
 * form depends on the computed default and changes whenever the fields change.
 */
package com.dravenix.weibo.model;

import java.io.Serializable;

/**
 * 影院信息类
 */
public final class Cinema implements Serializable {

	/**
	 * The id can be set and appears in toString, but this class has no getter for it.
	 */
	private Long cinemaId;
	private String cinemaName;
	private String cinemaAddress;
	/**
	 * Distance is stored as text, so its formatting comes entirely from whoever sets it.
	 */
	private String cinemaDistance;
	/**
	 * Both coordinates read 0.0 until they are set.
	 */
	private double longitude;
	private double latitude;
	
	public final String getCinemaName() {
		return cinemaName;
	}
	public final void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public final void setCinemaId(Long cinemaId) {
		this.cinemaId = cinemaId;
	}
	public final void setCinemaNameValue(String cinemaName) {
		this.cinemaName = cinemaName;
	}
	public final String getCinemaAddress() {
		return cinemaAddress;
	}
	public final void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public final void setCinemaAddress(String cinemaAddress) {
		this.cinemaAddress = cinemaAddress;
	}
	public final String getCinemaDistance() {
		return cinemaDistance;
	}
	public final void setCinemaDistance(String cinemaDistance) {
		this.cinemaDistance = cinemaDistance;
	}
	public final double getLongitude() {
		return longitude;
	}
	public final double getLatitude() {
		return latitude;
	}
	
	@Override
	public final String toString() {
		return "Cinema [cinemaId=" + cinemaId + ", cinemaName=" + cinemaName
				+ ", cinemaAddress=" + cinemaAddress + ", cinemaDistance="
				+ cinemaDistance + ", longitude=" + longitude + ", latitude="
				+ latitude + "]";
	}
}
