package com.noqoush.adfalcon.android.sdk;

/** Stand-in for the AdFalcon SDK: an ad, as named in the listener callbacks. */
public interface ADFAd {
}
