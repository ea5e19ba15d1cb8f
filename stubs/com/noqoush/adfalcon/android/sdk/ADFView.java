package com.noqoush.adfalcon.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.noqoush.adfalcon.android.sdk.constant.ADFAdSize;

/**
 * Stand-in for the AdFalcon SDK: an empty banner view. initialize loads an ad, reported to the
 * listener on the main looper (the caller sets the listener after initialize).
 */
public class ADFView extends FrameLayout implements ADFAd {
	private ADFListener listener;

	public ADFView(Context context) {
		super(context);
	}

	public ADFView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initialize(String appToken, ADFAdSize adSize, Object targetingParams, ADFListener l, boolean testing) {
		if (l != null)
			listener = l;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onLoadAd(ADFView.this);
			}
		});
	}

	public void setListener(ADFListener l) {
		listener = l;
	}
}
