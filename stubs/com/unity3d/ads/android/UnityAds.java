package com.unity3d.ads.android;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity Ads SDK: init fetches an ad at once and ads can always be shown; showing
 * one plays nothing and reports the video started then completed.
 */
public class UnityAds {
	private static final String TAG = "UnityAds";
	private static IUnityAdsListener listener;

	public static void init(Activity activity, String gameId, IUnityAdsListener l) {
		listener = l;
		if (listener != null)
			listener.onFetchCompleted();
	}

	public static void changeActivity(Activity activity) {
	}

	public static boolean canShow() {
		return true;
	}

	public static boolean canShowAds() {
		return true;
	}

	public static boolean show() {
		Log.i(TAG, "show");
		if (listener != null) {
			listener.onShow();
			listener.onVideoStarted();
			listener.onVideoCompleted("", false);
			listener.onHide();
		}
		return true;
	}
}
