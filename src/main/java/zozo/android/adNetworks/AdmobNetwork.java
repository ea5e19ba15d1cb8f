/*
 * Wraps one AdMob interstitial for a given ad unit. Its load, failure, close and leave-app
 * callbacks become the AdNetwork listener events, with leaving the app reported as a click.
 */
package zozo.android.adNetworks;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * An AdMob interstitial.
 */
public class AdmobNetwork extends AdNetwork {
	private static final String TAG = "AdmobNetwork";
	private static final String NAME = "Admob";
	private final InterstitialAd interstitial;

	public AdmobNetwork(Activity act, String adUnitId) {
		interstitial = new InterstitialAd(act);
		interstitial.setAdUnitId(adUnitId);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.i(TAG, "onAdLoaded");
				listener.onReceive(NAME);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.i(TAG, "onAdFailedToLoad: " + errorCode);
				listener.onFailReceive(NAME);
			}

			@Override
			public void onAdClosed() {
				listener.onDismiss(NAME);
			}

			@Override
			public void onAdLeftApplication() {
				listener.onClick(NAME);
			}
		});
	}

	@Override
	public void load() {
		// Each call sends a new default request; the outcome arrives through onAdLoaded or
		// onAdFailedToLoad.
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public boolean show() {
		// Stays false until a load has finished successfully, so show never waits on a pending
		// request.
		if (!interstitial.isLoaded())
			return false;
		interstitial.show();
		return true;
	}
}
