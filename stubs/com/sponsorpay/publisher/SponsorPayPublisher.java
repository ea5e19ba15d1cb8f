package com.sponsorpay.publisher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccesfulResponse;
import com.sponsorpay.publisher.mbe.SPBrandEngageActivity;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;
import com.sponsorpay.publisher.ofw.SPOfferWallActivity;

/**
 * Stand-in for the SponsorPay SDK: the offer wall opens an activity that closes at once, the
 * currency server always answers with no new coins, and a BrandEngage video is always on offer.
 */
public class SponsorPayPublisher {
	private static final String TAG = "SponsorPayPublisher";

	public enum UIStringIdentifier {
		VCS_COINS_NOTIFICATION
	}

	public static void setCustomUIString(UIStringIdentifier identifier, String message) {
	}

	public static Intent getIntentForOfferWallActivity(Context context, boolean shouldStayOpen) {
		Log.i(TAG, "getIntentForOfferWallActivity");
		return new Intent(context, SPOfferWallActivity.class);
	}

	public static void requestNewCoins(Context context, SPCurrencyServerListener listener, String currencyName) {
		listener.onSPCurrencyDeltaReceived(new SPCurrencyServerSuccesfulResponse(0));
	}

	public static boolean getIntentForMBEActivity(Activity activity, SPBrandEngageRequestListener listener,
			SPCurrencyServerListener currencyListener) {
		SPBrandEngageActivity.currencyListener = currencyListener;
		listener.onSPBrandEngageOffersAvailable(new Intent(activity, SPBrandEngageActivity.class));
		return true;
	}
}
