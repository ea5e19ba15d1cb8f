/*
 * Wraps an AdMarvel interstitial so callers can request one full-screen ad, hear whether it
 * arrived, and later display it once. load records the caller's listener and then either asks the
 * SDK for an ad or, when this instance is disabled, reports failure at once. The SDK answers
 * through the callbacks below. onReceiveInterstitialAd caches the ad details, and show later hands
 * them back to displayInterstitial.
 */
package zozo.android.sevenwords;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.admarvel.android.ads.AdMarvelActivity;
import com.admarvel.android.ads.AdMarvelAd;
import com.admarvel.android.ads.AdMarvelInterstitialAds;
import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelVideoActivity;

import java.util.HashMap;
import java.util.Map;

import zozo.android.common.utils.StdRandom;

public class AdMarvelNetwork implements AdMarvelInterstitialAds.AdMarvelInterstitialAdListener {
	interface AdMarvelListener {
		public void onFailReceive(String networkName);

		public void onReceive(String networkName);

	}

	AdMarvelInterstitialAds admarvel;
	private final String publisherId;
	private final Context ctx;
	private AdMarvelListener listener;

	private AdMarvelAd cachedAdMarvelAd;
	private AdMarvelUtils.SDKAdNetwork cachedNetwork;
	private String cachedPublisherId;
	private boolean enabled=true;
	AdMarvelNetwork(Context ctx, String publisherId) {
		admarvel = new AdMarvelInterstitialAds(ctx, 0, 7499117, 65280, 0);
		this.publisherId = publisherId;
		this.ctx = ctx;
		targetParams = new HashMap<String, Object>(); 
		AdMarvelInterstitialAds.setListener(this);
		// The draw happens once per instance, with 100 as the default passed to the lookup. A
		// disabled instance therefore reports failure on every load for its whole life.
		int adMarvelFullProb=ContainerUtils.getInt("adMarvelFullProb", 100);
		enabled=StdRandom.bernoulliPercentage(adMarvelFullProb);
	}

	/**
	 * Show a cached full ad if available
	 */
	void show(Activity act) {
		// Clearing the cache even when nothing was shown means each received ad is displayed at
		// most once. A second show without a new onReceiveInterstitialAd does nothing.
		if (cachedAdMarvelAd != null) {
			admarvel.displayInterstitial(act, cachedNetwork, cachedPublisherId, cachedAdMarvelAd);
		}
		cachedAdMarvelAd = null;
	}

	Map<String, Object> targetParams; 

	/**
	 * Load a full ad
	 */
	void load(Activity act, String unitId, AdMarvelListener listener) {
		// Stored before the enabled check, so the latest caller also receives any later SDK
		// callback, success or failure.
		this.listener = listener;
		if (enabled)
			admarvel.requestNewInterstitialAd(ctx,  targetParams, publisherId, unitId, act);
		else if (listener != null)
			listener.onFailReceive("AdMarvel");
	}

	@Override
	public void onAdMarvelVideoActivityLaunched(AdMarvelVideoActivity activity) {

	}

	@Override
	public void onAdmarvelActivityLaunched(AdMarvelActivity activity) {

	}

	@Override
	public void onClickInterstitialAd(String clickUrl) {

	}

	@Override
	public void onCloseInterstitialAd() {

	}

	@Override
	public void onFailedToReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork sdkAdNetwork, String publisherId, int errorCode,
			AdMarvelUtils.ErrorReason errorReason) {
		Log.i("Maddict", "onFailedToReceiveInterstitialAd, errorCode: " + errorCode + " reason: " + errorReason);
		if (listener != null)
			listener.onFailReceive("AdMarvel");

	}

	@Override
	public void onReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork sdkAdNetwork, String publisherId, AdMarvelAd adMarvelAd) {
		Log.i("Maddict", "onReceiveInterstitialAd, Id: " + adMarvelAd.getAdId());
		// The three values are kept together because show passes them back as a set to
		// displayInterstitial.
		this.cachedAdMarvelAd = adMarvelAd;
		this.cachedPublisherId = publisherId;
		this.cachedNetwork = sdkAdNetwork;
		if (listener != null)
			listener.onReceive("AdMarvel");

	}

	@Override
	public void onRequestInterstitialAd() {
		Log.i("Maddict", "ononRequestInterstitialAd");

	}

}
