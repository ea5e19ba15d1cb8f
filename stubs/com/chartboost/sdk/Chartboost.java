/*
 * Cache calls report success inside the call rather than after a network load as in the real SDK.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Chartboost SDK: every cache request is answered at once with an ad; showing it
 * draws nothing and reports it displayed then dismissed.
 */
public class Chartboost {
	private static final String TAG = "Chartboost";
	private static ChartboostDelegate delegate;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Log.i(TAG, "startWithAppId: " + appId);
	}

	public static void setDelegate(ChartboostDelegate d) {
		delegate = d;
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	public static boolean onBackPressed() {
		return false;
	}

	public static void cacheInterstitial(String location) {
		Log.i(TAG, "cacheInterstitial: " + location);
		if (delegate != null)
			delegate.didCacheInterstitial(location);
	}

	public static boolean hasInterstitial(String location) {
		// Fixed true here, whereas the real SDK reports whether an interstitial is cached for that
		// location.
		return true;
	}

	public static void showInterstitial(String location) {
		Log.i(TAG, "showInterstitial: " + location);
		if (delegate != null)
			delegate.didDisplayInterstitial(location);
		if (delegate != null)
			delegate.didDismissInterstitial(location);
	}

	public static void cacheMoreApps(String location) {
		Log.i(TAG, "cacheMoreApps: " + location);
		if (delegate != null)
			delegate.didCacheMoreApps(location);
	}

	public static void showMoreApps(String location) {
		Log.i(TAG, "showMoreApps: " + location);
		if (delegate != null)
			delegate.didDismissMoreApps(location);
	}
}
