package zozo.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers when an event named name last happened, in the preferences file "ShortTermMemory",
 * so every instance with the same name shares it.
 */
public class ShortTermMemory {
	private static final String PREFS = "ShortTermMemory";
	private final SharedPreferences prefs;
	private final String name;
	private final long spanMs;

	public ShortTermMemory(Context ctx, String name, int spanMinutes) {
		this(ctx, name, spanMinutes, false);
	}

	/** With recordIfNew, a name never recorded before is recorded now. */
	public ShortTermMemory(Context ctx, String name, int spanMinutes, boolean recordIfNew) {
		this.prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		this.name = name;
		this.spanMs = spanMinutes * 60L * 1000L;
		if (recordIfNew && !prefs.contains(name))
			record();
	}

	public void record() {
		prefs.edit().putLong(name, System.currentTimeMillis()).commit();
	}

	/** True when nothing was recorded, or it was recorded longer than the span ago. */
	public boolean eventWasNotSeenRecently() {
		if (!prefs.contains(name))
			return true;
		return System.currentTimeMillis() - prefs.getLong(name, 0) > spanMs;
	}
}
