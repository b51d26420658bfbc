/*
 * Stand-in for the map SDK's overlay item (the real SDK can't be had here): a point with a title and a snippet.
 */
package com.mapbar.android.maps;

public class al {
	private final at point;
	private final String title;
	private final String snippet;

	public al(at point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	/** The title. */
	public String a() {
		return title;
	}

	/** The snippet. */
	public String b() {
		return snippet;
	}

	/** The point. */
	public at c() {
		return point;
	}
}
