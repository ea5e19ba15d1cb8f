package com.sponsorpay.publisher.currency;

/** Stand-in for the SponsorPay SDK: answers of the currency server. */
public interface SPCurrencyServerListener {
	void onSPCurrencyDeltaReceived(SPCurrencyServerSuccesfulResponse response);

	void onSPCurrencyServerError(SPCurrencyServerErrorResponse response);
}
