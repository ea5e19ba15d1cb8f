package com.jirbo.adcolony;

/** Stand-in for the AdColony SDK: an ad that knows whether it was shown. */
public abstract class AdColonyAd {
	boolean shown;

	public boolean shown() {
		return shown;
	}
}
