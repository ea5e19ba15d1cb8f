package com.sponsorpay.publisher.mbe;

import android.content.Intent;

/** Stand-in for the SponsorPay SDK: answers to a BrandEngage video request. */
public interface SPBrandEngageRequestListener {
	void onSPBrandEngageOffersAvailable(Intent spBrandEngageActivity);

	void onSPBrandEngageOffersNotAvailable();

	void onSPBrandEngageError(String errorMessage);
}
