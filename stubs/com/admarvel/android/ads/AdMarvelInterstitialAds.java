/*
 * The real SDK loads ads over the network and reports later; here a request reports an ad received
 * inside the call, and display reports it closed without showing anything.
 */
package com.admarvel.android.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the AdMarvel SDK: an interstitial request is answered at once with an ad;
 * displaying it draws nothing and reports it closed.
 */
public class AdMarvelInterstitialAds {
	private static final String TAG = "AdMarvelInterstitialAds";
	private static AdMarvelInterstitialAdListener listener;

	public interface AdMarvelInterstitialAdListener {
		void onAdMarvelVideoActivityLaunched(AdMarvelVideoActivity activity);

		void onAdmarvelActivityLaunched(AdMarvelActivity activity);

		void onClickInterstitialAd(String clickUrl);

		void onCloseInterstitialAd();

		void onFailedToReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork sdkAdNetwork, String publisherId, int errorCode,
				AdMarvelUtils.ErrorReason errorReason);

		void onReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork sdkAdNetwork, String publisherId, AdMarvelAd adMarvelAd);

		void onRequestInterstitialAd();
	}

	public AdMarvelInterstitialAds(Context context, int color1, int color2, int color3, int color4) {
	}

	public static void setListener(AdMarvelInterstitialAdListener l) {
		listener = l;
	}

	public void requestNewInterstitialAd(Context context, Map<String, Object> targetParams, String partnerId,
			String siteId, Activity activity) {
		Log.i(TAG, "requestNewInterstitialAd: " + siteId);
		if (listener != null) {
			listener.onRequestInterstitialAd();
			listener.onReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork.ADMARVEL, partnerId, new AdMarvelAd());
		}
	}

	public void displayInterstitial(Activity activity, AdMarvelUtils.SDKAdNetwork sdkAdNetwork, String partnerId,
			AdMarvelAd adMarvelAd) {
		Log.i(TAG, "displayInterstitial: " + adMarvelAd.getAdId());
		if (listener != null)
			listener.onCloseInterstitialAd();
	}
}
