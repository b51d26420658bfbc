/*
 * Stand-in for the analytics SDK class that UiUtils.onPageResume / onPagePause call (the real SDK can't be had here).
 * It sends nothing.
 */
package com.a.a;

import android.content.Context;

public final class c {
	private c() {
	}

	/** A page resumed. */
	public static void c(Context context) {
	}

	/** A page paused. */
	public static void b(Context context) {
	}
}
