package zozo.android.videoAdNetworks;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccesfulResponse;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;

/**
 * Offers are requested in the constructor and again after each play. mIntent is set through the
 * BrandEngage callbacks below and cleared once played.
 */
public class VideoNetworkSponsorpay extends VideoNetwork implements
		SPBrandEngageRequestListener, SPCurrencyServerListener {

	private static final String TAG = "VideoNetworkSponsorpay";
	private final Activity act;
	private Intent mIntent = null;

	VideoNetworkSponsorpay(Activity act) {
		// Request BrandEngage offers
		this.act = act;
		SponsorPayPublisher.getIntentForMBEActivity(act,
				this,
				this);
	}

	@Override
	public boolean isAvailable() {
		return (mIntent != null);
	}

	@Override
	public boolean play() {
		if (mIntent != null) {
			act.startActivity(mIntent);
			// An offer plays once: drop it and request a fresh one.
			mIntent = null;
			SponsorPayPublisher.getIntentForMBEActivity(act, this, this);
		}
		// Returns true even when no intent is held and nothing is started.
		return true;
	}

	@Override
	public boolean isCancelable() {
		return false;
	}

	@Override
	public String getName() {
		return TAG;
	}

	/**
	 * The end of a video is signalled by the currency delta reply, not by the BrandEngage
	 * activity.
	 */
	@Override
	public void onSPCurrencyDeltaReceived(
			SPCurrencyServerSuccesfulResponse response) {
		if (listener != null) {
			listener.onVideoAdEnd(this, true);
		}

	}

	@Override
	public void onSPCurrencyServerError(SPCurrencyServerErrorResponse response) {
		// A currency-server error is also reported as a completed video, so the end handling runs
		// either way.
		if (listener != null) {
			listener.onVideoAdEnd(this, true);
		}

	}

	@Override
	public void onSPBrandEngageError(String errorMessage) {
		Log.d(TAG,
				"SPBrandEngage - an error occured:\n" + errorMessage);
		mIntent = null;
	}

	@Override
	public void onSPBrandEngageOffersAvailable(Intent spBrandEngageActivity) {
		Log.d(TAG, "SPBrandEngage - intent available");
		// Keep the intent to start the BrandEngage activity on play()
		mIntent = spBrandEngageActivity;
	}

	@Override
	public void onSPBrandEngageOffersNotAvailable() {
		Log.d(TAG, "SPBrandEngage - no offers for the moment");
		mIntent = null;
	}

}
