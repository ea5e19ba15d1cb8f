package com.tapjoy;

/** Stand-in for the Tapjoy SDK: an action an event's content asks the app to take. */
public class TJEventRequest {
	public int type;
	public String identifier;
	public int quantity;
}
