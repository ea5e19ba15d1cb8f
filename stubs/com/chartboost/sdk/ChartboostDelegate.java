package com.chartboost.sdk;

/** Stand-in for the Chartboost SDK: the callbacks Chartboost reports, each empty by default. */
public abstract class ChartboostDelegate {
	public void didCacheInterstitial(String location) {
	}

	public void didFailToLoadInterstitial(String location, String error) {
	}

	public void didDisplayInterstitial(String location) {
	}

	public void didDismissInterstitial(String location) {
	}

	public void didClickInterstitial(String location) {
	}

	public void didCacheMoreApps(String location) {
	}

	public void didFailToLoadMoreApps(String location, String error) {
	}

	public void didDismissMoreApps(String location) {
	}

	public void didClickMoreApps(String location) {
	}
}
