/*
 * Adapts the Chartboost SDK to AdNetwork: interstitials are cached and shown at the placement the
 * caller sets, while the separate more-apps wall always uses MORE_APPS_LOCATION. All SDK callbacks
 * arrive at one delegate, which forwards interstitial events to the listener that
 * AdNetworksManager installs and more-apps events to moreAppsListener. start must run before load
 * or show, since it starts the SDK and installs the delegate.
 */
package zozo.android.adNetworks;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

/**
 * Chartboost interstitials at the current placement, and the Chartboost more-apps wall.
 */
public class AdNetworkChartboost extends AdNetwork {
	private static final String TAG = "AdNetworkChartboost";
	private static final String NAME = "Chartboost";
	private static final String APP_ID = "CHARTBOOST_APP_ID";
	private static final String APP_SIGNATURE = "CHARTBOOST_APP_SIGNATURE";
	private static final String MORE_APPS_LOCATION = "Default";

	private AdNetworksManager.EventsListner moreAppsListener;

	/**
	 * Each forward checks its listener for null, so events that arrive before a listener is set
	 * are dropped.
	 */
	private final ChartboostDelegate delegate = new ChartboostDelegate() {
		@Override
		public void didCacheInterstitial(String location) {
			Log.i(TAG, "didCacheInterstitial: " + location);
			if (listener != null)
				listener.onReceive(NAME);
		}

		@Override
		public void didFailToLoadInterstitial(String location, String error) {
			Log.i(TAG, "didFailToLoadInterstitial: " + location + " " + error);
			if (listener != null)
				listener.onFailReceive(NAME);
		}

		@Override
		public void didDismissInterstitial(String location) {
			if (listener != null)
				listener.onDismiss(NAME);
		}

		@Override
		public void didClickInterstitial(String location) {
			if (listener != null)
				listener.onClick(NAME);
		}

		@Override
		public void didCacheMoreApps(String location) {
			Log.i(TAG, "didCacheMoreApps");
			if (moreAppsListener != null)
				moreAppsListener.onReceive(NAME);
		}

		@Override
		public void didFailToLoadMoreApps(String location, String error) {
			Log.i(TAG, "didFailToLoadMoreApps: " + error);
			if (moreAppsListener != null)
				moreAppsListener.onFailReceive(NAME);
		}

		@Override
		public void didDismissMoreApps(String location) {
			if (moreAppsListener != null)
				moreAppsListener.onDismiss(NAME);
		}

		@Override
		public void didClickMoreApps(String location) {
			if (moreAppsListener != null)
				moreAppsListener.onClick(NAME);
		}
	};

	/** Chartboost is started for each activity, from its onCreate. */
	public void start(Activity act) {
		Chartboost.startWithAppId(act, APP_ID, APP_SIGNATURE);
		Chartboost.setDelegate(delegate);
		Chartboost.onCreate(act);
	}

	@Override
	public void load() {
		Log.i(TAG, "load: " + placement);
		// An ad already cached for this placement is reported at once, inside this call, without a
		// new request. Otherwise the answer comes later through didCacheInterstitial or
		// didFailToLoadInterstitial.
		if (Chartboost.hasInterstitial(placement))
			listener.onReceive(NAME);
		else
			Chartboost.cacheInterstitial(placement);
	}

	@Override
	public boolean show() {
		// Returning false when nothing is cached lets the caller fall back to something else
		// instead of waiting.
		if (!Chartboost.hasInterstitial(placement))
			return false;
		Log.i(TAG, "show: " + placement);
		Chartboost.showInterstitial(placement);
		return true;
	}

	public void setMoreAppsListener(AdNetworksManager.EventsListner listener) {
		this.moreAppsListener = listener;
	}

	public void loadMoreApps() {
		Chartboost.cacheMoreApps(MORE_APPS_LOCATION);
	}

	public void showMoreApps() {
		Chartboost.showMoreApps(MORE_APPS_LOCATION);
	}
}
