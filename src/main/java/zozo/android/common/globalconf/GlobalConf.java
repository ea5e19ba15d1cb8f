package zozo.android.common.globalconf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * Remote settings: SERVER + "conf.json" holds one flat JSON object whose values are kept as
 * strings in the preferences file "globalconf". The time of the last successful fetch is kept
 * apart, in "globalconf_time", so "globalconf" holds only the remote values.
 */
public class GlobalConf {
	private static final String TAG = "GlobalConf";

	/** Base URL of every network call, from the system property zozo.server. */
	public static final String SERVER = System.getProperty("zozo.server", "https://downloads.example/");

	private static final String PREFS = "globalconf";
	private static final String TIME_PREFS = "globalconf_time";
	private static final String TIME_KEY = "lastRefresh";
	private static final long MAX_AGE_MS = 6 * 3600 * 1000L; // 6 hours

	/**
	 * Fetches the settings in the background when forced or when the stored copy is older than
	 * 6 hours. A failed fetch leaves the stored values as they were.
	 */
	public static void refresh(Context ctx, boolean force) {
		final Context appCtx = ctx.getApplicationContext();
		long last = appCtx.getSharedPreferences(TIME_PREFS, Context.MODE_PRIVATE).getLong(TIME_KEY, 0);
		if (!force && System.currentTimeMillis() - last < MAX_AGE_MS) {
			Log.i(TAG, "stored settings are recent, skip");
			return;
		}
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				fetch(appCtx);
				return null;
			}
		}.execute();
	}

	/** The stored remote value for key, or null when there is none. */
	public static String getValue(Context ctx, String key) {
		return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
	}

	/** The body of url as UTF-8 text; an IOException when the answer is not 200 OK. */
	public static String fetchText(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1)
				out.write(buf, 0, n);
			in.close();
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static void fetch(Context ctx) {
		try {
			JSONObject json = new JSONObject(fetchText(SERVER + "conf.json"));

			// The new object replaces the stored values as a whole.
			SharedPreferences.Editor edit = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
			edit.clear();
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				edit.putString(key, json.getString(key));
			}
			edit.commit();
			ctx.getSharedPreferences(TIME_PREFS, Context.MODE_PRIVATE).edit()
					.putLong(TIME_KEY, System.currentTimeMillis()).commit();
			Log.i(TAG, "settings stored: " + json.length());
		} catch (Exception e) {
			Log.i(TAG, "fetch failed: " + e);
		}
	}
}
