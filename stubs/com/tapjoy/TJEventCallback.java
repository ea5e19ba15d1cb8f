/*
 * Callbacks that the stub TJEvent fires on send and show.
 */
package com.tapjoy;

/** Stand-in for the Tapjoy SDK: event callbacks. */
public interface TJEventCallback {
	void sendEventCompleted(TJEvent event, boolean contentAvailable);

	void sendEventFail(TJEvent event, TJError error);

	void contentIsReady(TJEvent event, int contentViews);

	void contentDidShow(TJEvent event);

	void contentDidDisappear(TJEvent event);

	void didRequestAction(TJEvent event, TJEventRequest request);
}
