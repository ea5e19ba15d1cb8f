package com.noqoush.adfalcon.android.sdk.constant;

/** Stand-in for the AdFalcon SDK: banner sizes. */
public enum ADFAdSize {
	AD_UNIT_AUTO_BANNER
}
