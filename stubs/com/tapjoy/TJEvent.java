package com.tapjoy;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Tapjoy SDK: sending an event answers at once that content is available;
 * showing the content draws nothing and reports it shown then gone.
 */
public class TJEvent {
	private static final String TAG = "TJEvent";
	private final TJEventCallback callback;

	public TJEvent(Context context, String eventName, String eventValue, TJEventCallback callback) {
		this.callback = callback;
	}

	public void enableAutoPresent(boolean autoPresent) {
	}

	public void send() {
		callback.sendEventCompleted(this, true);
	}

	public void showContent() {
		Log.i(TAG, "showContent");
		callback.contentDidShow(this);
		callback.contentDidDisappear(this);
	}
}
