/*
 * Serializable holder of a province's id, name and list of cities. setCities stores the given list
 * itself, and getCities returns that same list.
 */
package com.dravenix.weibo.model;

import java.io.Serializable;
import java.util.List;

/**
 * 省份类
 */
public final class Province implements Serializable {
	private long id;
	private String name;
	private List cities;
	
	public final long getId() {
		return id;
	}
	public final void setId(long id) {
		this.id = id;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final void setCities(List cities) {
		this.cities = cities;
	}
	public final String getName() {
		return name;
	}
	public final List getCities() {
		return cities;
	}
	
}
