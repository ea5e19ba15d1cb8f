package com.noqoush.adfalcon.android.sdk.constant;

/** Stand-in for the AdFalcon SDK: why an ad failed (the stand-in never fails). */
public enum ADFErrorCode {
	NO_AVAILABLE_ADS
}
