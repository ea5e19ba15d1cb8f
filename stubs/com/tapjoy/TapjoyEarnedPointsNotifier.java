package com.tapjoy;

/** Stand-in for the Tapjoy SDK: told of newly earned points. */
public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int amount);
}
