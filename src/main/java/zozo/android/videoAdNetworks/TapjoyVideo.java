package zozo.android.videoAdNetworks;

import android.content.Context;
import android.util.Log;

import com.tapjoy.TJError;
import com.tapjoy.TJEvent;
import com.tapjoy.TJEventCallback;
import com.tapjoy.TJEventRequest;

/**
 * Holds one prefetched event. After its content closes, load requests the next one, and readiness
 * stays false until a callback reports content.
 */
public class TapjoyVideo extends VideoNetwork implements TJEventCallback {
	private static final String TAG = "Tapjoy";
	private boolean isReady;
	final Context ctx;  
	final String id;
	TJEvent readyEvent;  

	TapjoyVideo(Context ctx,String id) {
		this.ctx = ctx;
		this.id = id;
		load();
	}
	
	private void load() {
		isReady = false;
		TJEvent tapjoyEvent = new TJEvent(ctx, id, null, this); // delegate
		// With auto-present off, content appears only when play calls showContent.
		tapjoyEvent.enableAutoPresent(false);
		tapjoyEvent.send();

	}

	@Override
	public boolean isAvailable() {
		return isReady;
	}

	@Override
	public boolean play() {
		boolean played = false;
		// Both checks are needed, since contentIsReady can set isReady before any event is stored.
		if(isReady && readyEvent != null) {
			readyEvent.showContent();
			played = true;
		}
		return played;
		
	}

	@Override
	public String getName() {
		return TAG;
	}

	@Override
	public boolean isCancelable() {
		return false;
	}

	/**
	 * Called if the event could not be sent
	 */
	@Override
	public void sendEventFail(final TJEvent event, final TJError error)
	{
		Log.i(TAG, "There was a problem sending the event" + error.code + ": " + error.message);
	}

	/**
	 * Called when the event completes sending 
	 * 
	 * @param contentAvailable true if content was available & filled, else false.
	 */
	@Override
	public void sendEventCompleted(final TJEvent event, final boolean contentAvailable)
	{
		Log.i(TAG, "Event send completed");
		// The event is kept only when it has content, and is cleared otherwise.
		isReady  = contentAvailable;
		if(contentAvailable) {
			readyEvent = event;
		} else{
			readyEvent = null;
		}
	}

	/**
	 * Called on responses that have actions associated with them
	 */
	@Override
	public void didRequestAction (final TJEvent event, final TJEventRequest request)
	{
		Log.i("NGEN", "Developer should initiate action of type " + request.type + " with identifier " + request.identifier + " " + request.quantity);
	}

	/**
	 * Called when the content begins displaying onscreen
	 */
	@Override
	public void contentDidShow(final TJEvent event)
	{
		Log.i(TAG, "Tapjoy event content did show");
	}

	/**
	 * Called when the content disappears; requests the next event
	 */
	@Override
	public void contentDidDisappear(final TJEvent event)
	{
		Log.i(TAG, "Tapjoy event content did disappear");
		load();
	}

	/**
	 * Called when content is ready within the event
	 */
	@Override
	public void contentIsReady(final TJEvent event, final int contentViews)
	{
		isReady = true;
	}
}
