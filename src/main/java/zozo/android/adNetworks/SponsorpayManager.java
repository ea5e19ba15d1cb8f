/*
 * Wraps the SponsorPay SDK as an offerwall. showOffers opens the offer wall activity and notes the
 * showing, and refreshCoinsStatus asks the currency server for new coins. The server answers
 * through the listener methods here, which pass earned coins to the base class. The context and
 * coins manager are kept in inherited fields.
 */
package zozo.android.adNetworks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccesfulResponse;

import zozo.android.common.utils.ICoinsManager;
import zozo.android.common.utils.SharedPrefUtils;

public class SponsorpayManager extends OfferwallManager implements SPCurrencyServerListener {

	String TAG = "TapJoyManager";
	/**
	 * Request code given to startActivityForResult, so the launching activity can pick out the
	 * offer wall's result in onActivityResult.
	 */
	static final int OFFERWALL_REQUEST_CODE = 5312;

	public SponsorpayManager(Context ctx, ICoinsManager coinsManager) {
		super();
		this.ctx = ctx;
		this.coinsManager = coinsManager;
		SponsorPayPublisher.setCustomUIString(SponsorPayPublisher.UIStringIdentifier.VCS_COINS_NOTIFICATION, "مبروك! حصلت على %.0f %s لتحميلك تطبيق");
	}

	@Override
	public void showOffers(Activity act) {
		Intent inten = SponsorPayPublisher.getIntentForOfferWallActivity(act.getApplicationContext(), true);
		super.offerwallShowed("sponsorpay");
		act.startActivityForResult(inten, OFFERWALL_REQUEST_CODE);
	}

	@Override
	public void refreshCoinsStatus() {
		Log.i(TAG, "refreshCoinsStatus() called.");
		SponsorPayPublisher.requestNewCoins(ctx, this, "مساعدة");
	}

	@Override
	public void onSPCurrencyDeltaReceived(SPCurrencyServerSuccesfulResponse response) {
		int times = SharedPrefUtils.getIntValue(ctx, "offerwall", "sponsorpay_show");
		if (times == 0)
			return;// award nothing unless the offerwall has been shown
		// The cast drops any fraction, so a delta of 12.7 awards 12 coins.
		int pointsEarned = (int) response.getDeltaOfCoins();
		super.coinsAwarded(pointsEarned, "sponsorpay");
	}

	@Override
	public void onSPCurrencyServerError(SPCurrencyServerErrorResponse error) {
		// Errors are only logged: no coins are awarded and no retry is made.
		Log.i(TAG, "onSPCurrencyServerError() called: " + error.getErrorType() + " msg:" + error.getErrorMessage());
	}
}
