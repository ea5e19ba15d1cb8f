/*
 * Compares the installed versionCode with the version string the VersionDownloader superclass
 * hands to onPostExecute. When the remote number is higher, it sets needUpdate and shows a
 * non-cancelable dialog whose buttons open the store page for this package or finish the activity.
 */
package zozo.android.sevenwords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import zozo.android.common.utils.VersionDownloader;

public class ForceVersionUpdatePopUp extends VersionDownloader {

	
	private final Context ctx;
	private final String appPackage;
	private int currentVersion;
	private final Activity act;
	protected boolean needUpdate;

	public ForceVersionUpdatePopUp(Activity act, Context ctxt) {
		super(ctxt.getPackageName());
		this.act = act;
		ctx = ctxt;
		appPackage = ctx.getPackageName();
		// Starts at Integer.MAX_VALUE so that, if the package lookup fails, no remote version can
		// be higher and no update is offered.
		currentVersion = Integer.MAX_VALUE;
		try {
			currentVersion = ctx.getPackageManager().getPackageInfo(appPackage,
					0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	
	@Override
	protected void onPreExecute() {
		Log.i("VersionUpdatePopUp",
				"checking app version: "+ appPackage);
	}

	@Override
	protected void onPostExecute(String result) {
		Log.i("VersionUpdatePopUp", "current version: "+currentVersion);
		Log.i("VersionUpdatePopUp", "newest version: "+result);
		try {
			// A null result means no update. Otherwise the trimmed string must parse as an
			// integer: " 42" against an installed 41 offers the update, while a non-numeric result
			// throws, is caught below and leaves needUpdate unchanged.
			if (result != null
					&& (Integer.valueOf(result.trim()) > currentVersion)) {
				needUpdate = true;
				offerUpdate();
			} else {
				needUpdate = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void offerUpdate() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
		Log.i("VersionUpdatePopUp", "offerUpdate");
		alertDialogBuilder.setTitle("تحديث جديد");
		String msgBody = "يتوفر إصدار مع ميزات جديدة. عليك التحديث الآن";

		// set dialog message
		alertDialogBuilder.setMessage(msgBody).setCancelable(false);
		alertDialogBuilder.setPositiveButton("تحديث",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id="
								+ appPackage));						
						ctx.startActivity(intent);
					}
				}).setNegativeButton(
				"خروج",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Exit closes the calling activity, and the dialog cannot be cancelled, so
						// the user must update or leave.
						act.finish();
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

}
