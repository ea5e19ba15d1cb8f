/*
 * Loads an ad on the given network under the promotion placement and, once it arrives, shows it,
 * records the impression and sends an analytics event. A failed load is handed to the caller's
 * callback, and a dismissal is only logged.
 */
package zozo.android.adNetworks;

import android.util.Log;

import zozo.android.common.promotion.PromotionTracker;
import zozo.android.sevenwords.AppTracker;

public class Promotion {

	public interface PromotionCallbackInterface {
		/**
		 * Called when gets failed when showing an AD
		 * 
		 */
		void onFailShowPromotion();
	}

	private static final String TAG = "Promotion";

	public static void showPromotion(final PromotionTracker promotionTracker, final AdNetwork adnetwork, final PromotionCallbackInterface callback) {
		Log.i(TAG, "showPromotedAd");
		adnetwork.setPlacement("app_promotion_placement");
		// The listener is set before load() so that the receive or failure result reaches it.
		adnetwork.setEventsListner(new AdNetworksManager.EventsListner() {

			@Override
			public void onReceive(String networkName) {
				adnetwork.show();
				promotionTracker.recordImpression();
				reportPromotedImpression(promotionTracker);
			}

			@Override
			public void onFailReceive(String message) {
				Log.i(TAG, "onFailReceive:" + message);
				callback.onFailShowPromotion();
			}

			@Override
			public void onDismiss(String networkName) {
				Log.i(TAG, "onDismiss");
			}
		});
		adnetwork.load();
	}

	private static void reportPromotedImpression(final PromotionTracker promotionTracker) {
		// The event label is the promoted campaign key and its value is that key's count, sent as
		// a string.
		String key = promotionTracker.getPromotedCampaign();
		int count = promotionTracker.getPromotedCount(key);
		AppTracker.sendEvent("newPromotion", key, count + "");
	}
}
