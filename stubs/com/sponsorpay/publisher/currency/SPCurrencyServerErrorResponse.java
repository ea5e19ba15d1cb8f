package com.sponsorpay.publisher.currency;

/** Stand-in for the SponsorPay SDK: a currency server error (the stand-in never reports one). */
public class SPCurrencyServerErrorResponse {
	private final String errorType;
	private final String errorMessage;

	public SPCurrencyServerErrorResponse(String errorType, String errorMessage) {
		this.errorType = errorType;
		this.errorMessage = errorMessage;
	}

	public String getErrorType() {
		return errorType;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
