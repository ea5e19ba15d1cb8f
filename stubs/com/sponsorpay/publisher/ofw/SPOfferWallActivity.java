package com.sponsorpay.publisher.ofw;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the SponsorPay SDK: the offer wall screen shows nothing and closes at once. Needs
 * a manifest entry, as the real one does.
 */
public class SPOfferWallActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
