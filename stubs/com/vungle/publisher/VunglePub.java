package com.vungle.publisher;

import android.util.Log;

/**
 * Stand-in for the Vungle SDK: an ad is always cached (a new listener hears so at once); playing
 * it shows nothing and reports it started then fully viewed.
 */
public class VunglePub {
	private static final String TAG = "VunglePub";
	private static final VunglePub instance = new VunglePub();
	private EventListener listener;

	public static VunglePub getInstance() {
		return instance;
	}

	public void setEventListener(EventListener listener) {
		this.listener = listener;
		listener.onCachedAdAvailable();
	}

	public boolean isCachedAdAvailable() {
		return true;
	}

	public void playAd() {
		Log.i(TAG, "playAd");
		if (listener != null) {
			listener.onAdStart();
			listener.onVideoView(true, 15, 15);
			listener.onAdEnd();
		}
	}
}
