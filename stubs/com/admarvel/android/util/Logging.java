package com.admarvel.android.util;

import android.util.Log;

/** Stand-in for the AdMarvel SDK: its log helper. */
public class Logging {
	public static void log(String message) {
		Log.i("AdMarvel", message);
	}
}
