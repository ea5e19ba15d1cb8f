/*
 * Counts launches in preferences and records the first-launch time once. It shows a three-button
 * rating dialog whenever both thresholds are met, and the "dontshowagain" flag set by two of the
 * buttons ends both the counting and the prompts.
 */
package zozo.android.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

/**
 * Asks for a store rating once the app was launched LAUNCHES_UNTIL_PROMPT times and
 * DAYS_UNTIL_PROMPT days have passed since the first launch. Counters are kept in the
 * preferences file "apprater".
 */
public class AppRater {
	private static final String TAG = "AppRater";
	private static final String PREFS = "apprater";
	private static final int DAYS_UNTIL_PROMPT = 3;
	private static final int LAUNCHES_UNTIL_PROMPT = 7;

	public static void app_launched(Activity act) {
		SharedPreferences prefs = act.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// Once the flag is set, launches are no longer counted either.
		if (prefs.getBoolean("dontshowagain", false))
			return;

		SharedPreferences.Editor edit = prefs.edit();
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		edit.putLong("launch_count", launchCount);

		long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// A value of 0 means no first launch is stored yet, so the time is written only on the
		// first call.
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
			edit.putLong("date_firstlaunch", firstLaunch);
		}
		edit.commit();
		Log.i(TAG, "launches: " + launchCount);

		// The 24L keeps the product in long arithmetic, giving 259,200,000 ms for 3 days. For
		// example, a 7th launch on day one does not prompt, but the first launch after 3 days
		// does, and so does every later launch until a button sets the flag.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 3600 * 1000) {
			showRateDialog(act, prefs);
		}
	}

	private static void showRateDialog(final Activity act, final SharedPreferences prefs) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle("قيّم اللعبة");
		builder.setMessage("إذا استمتعت باللعب، ساعدنا وقيّم اللعبة. لن يأخذ ذلك أكثر من دقيقة. شكراً لدعمك!");
		// Rate now and no thanks both end the prompts; later leaves them for a following launch.
		builder.setPositiveButton("قيّم الآن", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				prefs.edit().putBoolean("dontshowagain", true).commit();
				act.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + act.getPackageName())));
				dialog.dismiss();
			}
		});
		builder.setNeutralButton("لاحقاً", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Later only closes the dialog, so the next launch that meets the thresholds asks
				// again.
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("لا، شكراً", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				prefs.edit().putBoolean("dontshowagain", true).commit();
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
