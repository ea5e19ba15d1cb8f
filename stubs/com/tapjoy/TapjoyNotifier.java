package com.tapjoy;

/** Stand-in for the Tapjoy SDK: answer to a point balance request. */
public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
