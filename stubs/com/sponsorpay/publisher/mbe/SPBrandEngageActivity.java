package com.sponsorpay.publisher.mbe;

import android.app.Activity;
import android.os.Bundle;

import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccesfulResponse;

/**
 * Stand-in for the SponsorPay SDK: the BrandEngage video screen plays nothing, reports the video
 * done (no new coins) and closes at once. Needs a manifest entry, as the real one does.
 */
public class SPBrandEngageActivity extends Activity {
	/** Set by SponsorPayPublisher.getIntentForMBEActivity. */
	public static SPCurrencyServerListener currencyListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (currencyListener != null)
			currencyListener.onSPCurrencyDeltaReceived(new SPCurrencyServerSuccesfulResponse(0));
		finish();
	}
}
