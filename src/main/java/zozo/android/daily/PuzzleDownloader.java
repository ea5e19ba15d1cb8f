package zozo.android.daily;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import generator.PuzzleData;
import zozo.android.common.globalconf.GlobalConf;
import zozo.android.model.Puzzle;

/**
 * Downloads one encoded daily puzzle file (see DailyPuzzlesExporter) and builds the puzzle. Gives
 * null on any failure.
 */
public class PuzzleDownloader extends AsyncTask<String, Void, Puzzle> {
	private static final String TAG = "PuzzleDownloader";

	@Override
	protected Puzzle doInBackground(String... urls) {
		try {
			String json = Decoder.decode(GlobalConf.fetchText(urls[0]).trim());
			PuzzleData data = new Gson().fromJson(json, PuzzleData.class);
			return new Puzzle(data);
		} catch (Exception e) {
			Log.e(TAG, "download failed: " + urls[0], e);
			return null;
		}
	}
}
