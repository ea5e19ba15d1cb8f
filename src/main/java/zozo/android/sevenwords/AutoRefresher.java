package zozo.android.sevenwords;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a task on a background timer while resumed: once on resume, then every period. After
 * cancel, resume does nothing.
 */
public class AutoRefresher {
	private static final String TAG = "AutoRefresher";
	private final Runnable task;
	private final long periodMs;
	private Timer timer;
	private boolean cancelled = false;

	public AutoRefresher(Runnable task, long periodMs) {
		this.task = task;
		this.periodMs = periodMs;
	}

	public synchronized void resume() {
		if (cancelled || timer != null)
			return;
		Log.i(TAG, "resume");
		timer = new Timer(TAG, true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				task.run();
			}
		}, 0, periodMs);
	}

	public synchronized void pause() {
		if (timer != null) {
			Log.i(TAG, "pause");
			timer.cancel();
			timer = null;
		}
	}

	public synchronized void cancel() {
		pause();
		cancelled = true;
	}
}
