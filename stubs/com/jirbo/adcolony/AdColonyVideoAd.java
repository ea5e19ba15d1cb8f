package com.jirbo.adcolony;

import android.util.Log;

/**
 * Stand-in for the AdColony SDK: a video that is always ready; showing it plays nothing and
 * reports it started then finished at once.
 */
public class AdColonyVideoAd extends AdColonyAd {
	private static final String TAG = "AdColony";
	private AdColonyAdListener listener;

	public AdColonyVideoAd(String zoneId) {
	}

	public AdColonyVideoAd withListener(AdColonyAdListener listener) {
		this.listener = listener;
		return this;
	}

	public boolean isReady() {
		return true;
	}

	public void show() {
		Log.i(TAG, "show");
		shown = true;
		if (listener != null) {
			listener.onAdColonyAdStarted(this);
			listener.onAdColonyAdAttemptFinished(this);
		}
	}
}
