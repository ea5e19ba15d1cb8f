package zozo.android.common.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import zozo.android.common.globalconf.GlobalConf;

/**
 * Reads the newest version code published for a package, from
 * GlobalConf.SERVER + "version/" + packageName + ".txt". The result is the trimmed text, or null
 * when it cannot be read. Subclasses act on it in onPostExecute.
 */
public class VersionDownloader extends AsyncTask<Void, Void, String> {
	private static final String TAG = "VersionDownloader";
	private final String packageName;

	public VersionDownloader(String packageName) {
		this.packageName = packageName;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(GlobalConf.SERVER + "version/"
					+ packageName + ".txt").openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					Log.i(TAG, "HTTP " + conn.getResponseCode());
					return null;
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int n;
				while ((n = in.read(buf)) != -1)
					out.write(buf, 0, n);
				in.close();
				return out.toString("UTF-8").trim();
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			Log.i(TAG, "download failed: " + e);
			return null;
		}
	}
}
