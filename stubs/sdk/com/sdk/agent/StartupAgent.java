/*
 * Stand-in for the start-up SDK that WelcomeActivity calls at launch (the real SDK can't be had here).
 * It only records that the app was attached and started, so the launcher runs as it would with the SDK.
 */
package com.sdk.agent;

import android.app.Activity;

public final class StartupAgent {
	private static Activity activity;
	private static boolean started;

	private StartupAgent() {
	}

	public static void attach(Activity a) {
		activity = a;
	}

	public static void init() {
		started = false;
	}

	public static void prepare(Activity a) {
		activity = a;
	}

	public static void start(Activity a) {
		activity = a;
		started = true;
	}

	public static void register(Activity a) {
		activity = a;
	}
}
