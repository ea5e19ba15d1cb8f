package com.admarvel.android.ads;

/** Stand-in for the AdMarvel SDK: a received interstitial ad. */
public class AdMarvelAd {
	private static int lastId;
	private final int adId;

	AdMarvelAd() {
		adId = ++lastId;
	}

	public int getAdId() {
		return adId;
	}
}
