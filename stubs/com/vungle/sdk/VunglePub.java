package com.vungle.sdk;

/** Stand-in for the old Vungle SDK: the activity lifecycle calls, which do nothing. */
public class VunglePub {
	public static void onResume() {
	}

	public static void onPause() {
	}
}
