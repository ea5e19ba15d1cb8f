/*
 * Loads each asset typeface on its first request and returns the cached object afterwards, keyed
 * by asset path.
 */
package zozo.android.sevenwords;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

/**
 * Typefaces from the assets, each loaded once and kept by its path.
 */
public class Typefaces {
	private static final String TAG = "Typefaces";
	private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

	public static Typeface get(Context c, String assetPath) {
		// The check and the insert happen under one lock, so two threads cannot both load the same
		// path.
		synchronized (cache) {
			if (!cache.containsKey(assetPath)) {
				Log.i(TAG, "loading " + assetPath);
				cache.put(assetPath, Typeface.createFromAsset(c.getAssets(), assetPath));
			}
			return cache.get(assetPath);
		}
	}
}
