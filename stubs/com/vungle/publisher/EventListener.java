package com.vungle.publisher;

/** Stand-in for the Vungle SDK: video ad callbacks. */
public interface EventListener {
	void onVideoView(boolean isCompletedView, int watchedSeconds, int totalAdSeconds);

	void onAdStart();

	void onAdEnd();

	void onAdUnavailable(String reason);

	void onCachedAdAvailable();
}
