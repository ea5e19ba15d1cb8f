package zozo.android.common.timers;

import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import zozo.android.common.globalconf.GlobalConf;

/**
 * The server's time: sync() reads the Date header of a request to GlobalConf.SERVER and keeps
 * its offset from the device clock. Until a sync succeeds the offset is 0 (device time).
 */
public class NetworkClock extends Clock {
	private static final String TAG = "NetworkClock";
	private static NetworkClock instance;

	private volatile boolean synced;
	private volatile long offsetMs;

	public static synchronized NetworkClock getInstance() {
		if (instance == null)
			instance = new NetworkClock();
		return instance;
	}

	private NetworkClock() {
	}

	@Override
	public boolean isSynced() {
		return synced;
	}

	@Override
	public Date getCurrentDate() {
		return new Date(System.currentTimeMillis() + offsetMs);
	}

	/** Reads the server time in the background; the sync interface hears the result on the main thread. */
	@Override
	public void sync() {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(GlobalConf.SERVER).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					try {
						conn.getResponseCode();
						long serverTime = conn.getDate();
						if (serverTime == 0) {
							Log.i(TAG, "no Date header");
							return false;
						}
						offsetMs = serverTime - System.currentTimeMillis();
						synced = true;
						Log.i(TAG, "synced, offset ms: " + offsetMs);
						return true;
					} finally {
						conn.disconnect();
					}
				} catch (Exception e) {
					Log.i(TAG, "sync failed: " + e);
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean success) {
				if (syncInterface == null)
					return;
				if (success)
					syncInterface.clockSyncSuccess();
				else
					syncInterface.clockSyncFail();
			}
		}.execute();
	}
}
