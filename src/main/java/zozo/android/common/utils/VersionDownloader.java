package zozo.android.common.utils;

import android.os.AsyncTask;
import android.util.Log;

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
			return GlobalConf.fetchText(GlobalConf.SERVER + "version/" + packageName + ".txt").trim();
		} catch (Exception e) {
			Log.i(TAG, "download failed: " + e);
			return null;
		}
	}
}
