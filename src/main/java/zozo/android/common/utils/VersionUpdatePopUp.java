/*
 * Compares the version code handed to onPostExecute with this app's own versionCode, and shows a
 * dialog offering the store page only when the handed-in code is strictly higher. The constructor
 * reads the installed version once, and the inherited task supplies the result string, which is
 * trimmed before it is parsed.
 */
package zozo.android.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

/**
 * Offers the store page when a newer version is published. Unlike ForceVersionUpdatePopUp the
 * dialog can be put off ("later", back key).
 */
public class VersionUpdatePopUp extends VersionDownloader {
	private static final String TAG = "VersionUpdatePopUp";
	private final Activity act;
	private final String appPackage;
	private int currentVersion;

	public VersionUpdatePopUp(Activity act) {
		super(act.getPackageName());
		this.act = act;
		appPackage = act.getPackageName();
		// Without the own package info no published version compares greater, so no prompt.
		currentVersion = Integer.MAX_VALUE;
		try {
			currentVersion = act.getPackageManager().getPackageInfo(appPackage, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		Log.i(TAG, "checking app version: " + appPackage);
	}

	@Override
	protected void onPostExecute(String result) {
		Log.i(TAG, "current version: " + currentVersion);
		Log.i(TAG, "newest version: " + result);
		try {
			// Trimming lets text such as " 42\n" parse as 42, which prompts against an installed
			// 41 but not against 42 or more. Text that is not a number throws here and is only
			// logged, so no dialog appears.
			if (result != null && Integer.valueOf(result.trim()) > currentVersion)
				offerUpdate();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	private void offerUpdate() {
		Log.i(TAG, "offerUpdate");
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
		alertDialogBuilder.setTitle("تحديث جديد");
		alertDialogBuilder.setMessage("يتوفر إصدار جديد مع ميزات جديدة. هل تريد التحديث الآن؟")
				.setCancelable(true);
		alertDialogBuilder.setPositiveButton("تحديث",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// The store page is opened through the market scheme, with the package
						// name read in the constructor as the id.
						intent.setData(Uri.parse("market://details?id=" + appPackage));
						act.startActivity(intent);
					}
				}).setNegativeButton("لاحقاً",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Dismissing is all that "later" does; nothing is stored, so the next
						// check can prompt again.
						dialog.dismiss();
					}
				});
		alertDialogBuilder.create().show();
	}
}
