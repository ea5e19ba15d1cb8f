/*
 * Wraps the Tapjoy SDK as an offerwall. The constructor registers this object as the shared Tapjoy
 * instance's earned-points notifier, and showOffers opens the offers and notes the showing.
 * refreshCoinsStatus queries the point balance with this object as notifier. Points reported as
 * earned are passed to the base class as awarded coins.
 */
package zozo.android.adNetworks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;

import zozo.android.common.utils.ICoinsManager;

public class TapjoyManager extends OfferwallManager implements TapjoyEarnedPointsNotifier, TapjoyNotifier {

	String TAG = "TapJoyManager";

	public TapjoyManager(Context ctx, ICoinsManager coinsManager) {
		super();
		this.ctx = ctx;
		this.coinsManager = coinsManager;
		// Without this registration, earnedTapPoints would not be called on this object, and
		// earned points would never reach coinsAwarded.
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(this);
	}

	@Override
	public void showOffers(Activity act) {
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
		super.offerwallShowed("tapjoy");
	}

	@Override
	public void refreshCoinsStatus() {
		Log.i(TAG, "refreshCoinsStatus() called.");
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
	}

	/**
	 * TapjoyEarnedPointsNotifier callback function to get the new coins count
	 * 
	 * @param points
	 *            points reported by Tapjoy, passed on as awarded coins
	 */
	@Override
	public void earnedTapPoints(int points) {
		Log.i(TAG, "earnedTapPoints() called: " + points);
		super.coinsAwarded(points, "tapjoy");
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {

	}

	@Override
	public void getUpdatePointsFailed(String error) {

	}

}
