/*
 * Stand-in for the analytics SDK class that UiUtils.onPageResume / onPagePause call (the real SDK can't be had here).
 * It keeps the page that is showing and sends nothing.
 */
package com.a.a;

import android.content.Context;

public final class c {
	private static Context current;

	private c() {
	}

	/** A page resumed. */
	public static void c(Context context) {
		current = context;
	}

	/** A page paused. */
	public static void b(Context context) {
		if (current == context) {
			current = null;
		}
	}
}
