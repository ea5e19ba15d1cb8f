package com.sponsorpay.publisher.currency;

/** Stand-in for the SponsorPay SDK: the coins earned since the last request. */
public class SPCurrencyServerSuccesfulResponse {
	private final double deltaOfCoins;

	public SPCurrencyServerSuccesfulResponse(double deltaOfCoins) {
		this.deltaOfCoins = deltaOfCoins;
	}

	public double getDeltaOfCoins() {
		return deltaOfCoins;
	}
}
