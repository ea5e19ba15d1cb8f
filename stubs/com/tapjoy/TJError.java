package com.tapjoy;

/** Stand-in for the Tapjoy SDK: why an event could not be sent. */
public class TJError {
	public int code;
	public String message;
}
