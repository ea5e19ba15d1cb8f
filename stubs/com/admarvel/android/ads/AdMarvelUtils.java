package com.admarvel.android.ads;

/** Stand-in for the AdMarvel SDK: the ad network and error reason types. */
public class AdMarvelUtils {
	public enum SDKAdNetwork {
		ADMARVEL
	}

	public enum ErrorReason {
		NO_AD_FOUND
	}
}
