package zozo.android.sevenwords;

import android.content.Context;

import zozo.android.common.globalconf.GlobalConf;

/**
 * Remote tuning values, read from the settings GlobalConf stored. Until refresh has been called
 * every key gives its default.
 */
public class ContainerUtils {
	private static Context ctx;

	public static void refresh(Context context) {
		ctx = context.getApplicationContext();
	}

	private static String getValue(String key) {
		if (ctx == null)
			return null;
		return GlobalConf.getValue(ctx, key);
	}

	/** A stored value that is not a number throws NumberFormatException. */
	public static int getInt(String key, int def) {
		String value = getValue(key);
		if (value == null)
			return def;
		return Integer.parseInt(value);
	}

	public static boolean getBoolean(String key, boolean def) {
		String value = getValue(key);
		if (value == null)
			return def;
		return Boolean.parseBoolean(value);
	}
}
