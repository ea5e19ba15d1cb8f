package com.tapjoy;

import android.util.Log;

/** Stand-in for the Tapjoy SDK: the offer wall opens nothing and the point balance is always 0. */
public class TapjoyConnect {
	private static final String TAG = "TapjoyConnect";
	private static final TapjoyConnect instance = new TapjoyConnect();

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
	}

	public void showOffers() {
		Log.i(TAG, "showOffers");
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints("points", 0);
	}
}
