package zozo.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Int counters kept in private preferences files, one file per name.
 */
public class SharedPrefUtils {

	public static int getIntValue(Context ctx, String file, String key) {
		return getIntValue(ctx, file, key, 0);
	}

	public static int getIntValue(Context ctx, String file, String key, int def) {
		return ctx.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, def);
	}

	public static void setIntValue(Context ctx, String file, String key, int value) {
		SharedPreferences.Editor edit = ctx.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		edit.putInt(key, value);
		edit.commit();
	}

	/** Adds 1 to the stored value (0 when absent) and returns the new value. */
	public static int incIntValue(Context ctx, String file, String key) {
		int value = getIntValue(ctx, file, key) + 1;
		setIntValue(ctx, file, key, value);
		return value;
	}
}
