package com.dravenix.weibo.model;

import java.io.Serializable;
import java.util.List;

/**
 * A named area with a raw list of provinces. id is a primitive long that reads 0 until set.
 */
public final class Topic implements Serializable, Cloneable {
    private long id;
    private String name;
    private List provinces;

    public final long getId() {
	return this.id;
    }

    public final void setId(long id) {
	this.id = id;
    }

    public final void setName(String name) {
	this.name = name;

    }

    public final void setProvinces(List provinces) {
	this.provinces = provinces;
    }

    public final String getName() {
	return this.name;
    }

    public final List getProvinces() {
	return this.provinces;
    }

    /**
     * Shallow copy, so the clone and the original share one provinces list.
     */
    @Override
    public final Object clone() {
	Topic clone = null;
	try {
	    clone = (Topic) super.clone();
	} catch (CloneNotSupportedException e) {
	    e.printStackTrace();
	}
	return clone;
    }
}
