/*
 * Stand-in for the start-up SDK that WelcomeActivity calls at launch (the real SDK can't be had here).
 * Its calls do nothing.
 */
package com.sdk.agent;

import android.app.Activity;

public final class StartupAgent {
	private StartupAgent() {
	}

	public static void attach(Activity activity) {
	}

	public static void init() {
	}

	public static void prepare(Activity activity) {
	}

	public static void start(Activity activity) {
	}

	public static void register(Activity activity) {
	}
}
