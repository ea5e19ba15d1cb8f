/*
 * Sends each distinct event name once per recorder instance to AppTracker under the
 * FirstImpression_ category, and nothing unless constructed active. Construction itself sends a
 * screen-plus-Recording event.
 */
package zozo.android.sevenwords;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * records "first" events, that happen only once and never called again.
 */
public class EventsRecorder {
	Set<String> recordedEvents = new HashSet<String>();
	final boolean active;

	public EventsRecorder(String screen, boolean active) {
		super();
		this.active = active;
		if (active) {
			AppTracker.sendEvent("FirstImpression_", screen + "Recording",
					null);
		}
	}

	public void record(String event) {
		if (active && !recordedEvents.contains(event)) {
			AppTracker.sendEvent("FirstImpression_", event, null);
			Log.i("recorder", "recorded " + event);
			recordedEvents.add(event);
		}
	}
}
