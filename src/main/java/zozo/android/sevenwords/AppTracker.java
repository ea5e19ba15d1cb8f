/*
 * Writes each screen name and event to the log under one tag and sends nothing elsewhere; the
 * four-argument event differs only in adding the value.
 */
package zozo.android.sevenwords;

import android.util.Log;

/**
 * Analytics: every screen and event is written to the log.
 */
public class AppTracker {
	private static final String TAG = "AppTracker";

	public static void sendScreen(String screenName) {
		Log.i(TAG, "screen: " + screenName);
	}

	public static void sendEvent(String category, String action, String label) {
		Log.i(TAG, "event: " + category + " / " + action + " / " + label);
	}

	public static void sendEvent(String category, String action, String label, long value) {
		Log.i(TAG, "event: " + category + " / " + action + " / " + label + " / " + value);
	}
}
