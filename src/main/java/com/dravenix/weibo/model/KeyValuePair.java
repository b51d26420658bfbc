/*
 * A mutable pair of a string key and a string value; nothing checks either for null or empty.
 */
package com.dravenix.weibo.model;

import java.io.Serializable;

public final class KeyValuePair implements Serializable {
	private String key;
	private String value;

	public final String getKey() {
		return this.key;
	}

	public final void setKey(final String key) {
		this.key = key;
	}

	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}
}
