/*
 * Unlike the real SDK's network fetch, requestNewAd reports an ad received at once and never
 * reports a failure; the lifecycle and setting methods do nothing here.
 */
package com.admarvel.android.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

/** Stand-in for the AdMarvel SDK: an empty banner view that reports an ad received on each request. */
public class AdMarvelView extends FrameLayout {
	private AdMarvelViewListener listener;

	public interface AdMarvelViewListener {
		void onRequestAd(AdMarvelView adView);

		void onExpand();

		void onClose();

		void onClickAd(AdMarvelView adView, String url);

		void onReceiveAd(AdMarvelView adView);

		void onFailedToReceiveAd(AdMarvelView adView, int errorCode, AdMarvelUtils.ErrorReason reason);
	}

	public AdMarvelView(Context context) {
		super(context);
	}

	public AdMarvelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void initialize(Activity activity, Map<AdMarvelUtils.SDKAdNetwork, String> publisherIds) {
	}

	public static void uninitialize(Activity activity, Map<AdMarvelUtils.SDKAdNetwork, String> publisherIds) {
	}

	public static void resume(Activity activity, Object unused, AdMarvelView adView) {
	}

	public static void pause(Activity activity, Object unused, AdMarvelView adView) {
	}

	public void setDisableAnimation(boolean disable) {
	}

	public void setEnableAutoScaling(boolean enable) {
	}

	public void setEnableFitToScreenForTablets(boolean enable) {
	}

	public void setListener(AdMarvelViewListener listener) {
		this.listener = listener;
	}

	public void requestNewAd(Map<String, Object> targetParams, String partnerId, String siteId, Activity activity) {
		if (listener != null) {
			listener.onRequestAd(this);
			listener.onReceiveAd(this);
		}
	}

	public void focus() {
	}

	public void destroy() {
	}
}
