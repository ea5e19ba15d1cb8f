package com.jirbo.adcolony;

import android.app.Activity;

/** Stand-in for the AdColony SDK: the activity lifecycle calls, which do nothing. */
public class AdColony {
	public static void resume(Activity activity) {
	}

	public static void pause() {
	}
}
