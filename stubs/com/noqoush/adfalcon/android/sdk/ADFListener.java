package com.noqoush.adfalcon.android.sdk;

import com.noqoush.adfalcon.android.sdk.constant.ADFErrorCode;

/** Stand-in for the AdFalcon SDK: ad callbacks. */
public interface ADFListener {
	void onLoadAd(ADFAd ad);

	void onError(ADFAd ad, ADFErrorCode code, String description);

	void onPresentAdScreen(ADFAd ad);

	void onDismissAdScreen(ADFAd ad);

	void onLeaveApplication();
}
