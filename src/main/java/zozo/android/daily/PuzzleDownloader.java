package zozo.android.daily;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import generator.PuzzleData;
import zozo.android.model.Puzzle;

/**
 * Downloads one encoded daily puzzle file (see DailyPuzzlesExporter) and builds the puzzle. Gives
 * null on any failure.
 */
public class PuzzleDownloader extends AsyncTask<String, Void, Puzzle> {
	private static final String TAG = "PuzzleDownloader";

	@Override
	protected Puzzle doInBackground(String... urls) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(urls[0]).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.i(TAG, "download failed: " + connection.getResponseCode() + " " + urls[0]);
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			String json = Decoder.decode(new String(bytes.toByteArray(), "UTF-8").trim());
			PuzzleData data = new Gson().fromJson(json, PuzzleData.class);
			return new Puzzle(data);
		} catch (Exception e) {
			Log.e(TAG, "download failed: " + urls[0], e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
