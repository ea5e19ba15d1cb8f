/*
 * Offers free hints in a dialog that cannot be cancelled, and rewards video ads that play to the
 * end. The constructor takes the shared video helper from the app object and registers a listener
 * on it, so a video that finishes later awards one coin through the coins manager. show() reads a
 * refusal counter saved in the "hints" preferences and builds the dialog only while that counter
 * is below 3. Choosing "no" raises the counter; choosing the video or the download offer sets it
 * back to 0. When getReadyEcpm() reaches 3, the dialog switches to the video message and adds a
 * video button next to the download button.
 */
package zozo.android.sevenwords;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import zozo.android.common.utils.SharedPrefUtils;
import zozo.android.common.utils.StdRandom;
import zozo.android.videoAdNetworks.VideoAdHelper;
import zozo.android.videoAdNetworks.VideoNetwork;

public class FreeHintsProposal {
	protected static final String TAG = "FreeHintsProposal";
	/**
	 * Dialog texts: msg and title serve the plain case, while msgVideo, downloadButtonWithVideo
	 * and videoButton replace or add to them when a video is offered.
	 */
	private static final String msg = "\u062D\u0645\u0644 \u062A\u0637\u0628\u064A\u0642 \u0648\u0634\u063A\u0644\u0647 \u0644\u062A\u062D\u0635\u0644 \u0639\u0644\u0649 \u0639\u062F\u0629 \u0645\u0633\u0627\u0639\u062F\u0627\u062A"; // \u062D\u0645\u0644
																								// \u062A\u0637\u0628\u064A\u0642
																								// \u0648\u0634\u063A\u0644\u0647
																								// \u0644\u062A\u062D\u0635\u0644
																								// \u0639\u0644\u0649
																								// \u0639\u062F\u0629
																								// \u0645\u0633\u0627\u0639\u062F\u0627\u062A
	private static final String title = "\u0645\u0633\u0627\u0639\u062F\u0627\u062A \u0645\u062C\u0627\u0646\u064A\u0629"; // \u0645\u0633\u0627\u0639\u062F\u0627\u062A
																													// \u0645\u062C\u0627\u0646\u064A\u0629
	private static String downloadButton = "\u062D\u0645\u0644 \u062A\u0637\u0628\u064A\u0642 \u0648\u0634\u063A\u0644\u0647"; // \u062D\u0645\u0644
																											// \u062A\u0637\u0628\u064A\u0642
																											// \u0648\u0634\u063A\u0644\u0647
	private static final String msgVideo = "\u0634\u0627\u0647\u062F \u0641\u064A\u062F\u064A\u0648 \u0623\u0648 \u062D\u0645\u0644 \u062A\u0637\u0628\u064A\u0642 \u0644\u062A\u062D\u0635\u0644 \u0639\u0644\u0649 \u0645\u0633\u0627\u0639\u062F\u0627\u062A";
																								// \u0634\u0627\u0647\u062F
																								// \u0641\u064A\u062F\u064A\u0648
																								// \u0623\u0648
																								// \u062D\u0645\u0644
																								// \u062A\u0637\u0628\u064A\u0642
																								// \u0644\u062A\u062D\u0635\u0644
																								// \u0639\u0644\u0649
																								// \u0645\u0633\u0627\u0639\u062F\u0627\u062A
	private static final String downloadButtonWithVideo = "\u062D\u0645\u0644 \u062A\u0637\u0628\u064A\u0642 \u0648\u0634\u063A\u0644\u0647 -\u0639\u062F\u0629 \u0645\u0633\u0627\u0639\u062F\u0627\u062A-"; // \u062D\u0645\u0644
																																										// \u062A\u0637\u0628\u064A\u0642
																																										// \u0648\u0634\u063A\u0644\u0647
																																										// -\u0639\u062F\u0629
																																										// \u0645\u0633\u0627\u0639\u062F\u0627\u062A-
	private static final String videoButton = "\u0634\u0627\u0647\u062F \u0641\u064A\u062F\u064A\u0648 \u0642\u0635\u064A\u0631"; // \u0634\u0627\u0647\u062F
																											// \u0641\u064A\u062F\u064A\u0648
																											// \u0642\u0635\u064A\u0631
	ActivityGame act;
	private AppObject appObject;
	VideoAdHelper videoAdHelper;

	public FreeHintsProposal(final ActivityGame activityGame, final AppObject appObj) {
		this.act = activityGame;
		this.appObject = appObj;
		this.videoAdHelper = appObj.videoAdHelper;

		// Video results arrive here asynchronously, after the dialog's video button calls
		// showVideo(). The coin is granted in this callback, not in the button handler.
		videoAdHelper.setListener(new VideoNetwork.VideoNetworkListener() {

			@Override
			public void onVideoAdStart(VideoNetwork v) {
				Log.i(TAG, "start showing video");
			}

			@Override
			public void onVideoAdEnd(VideoNetwork v, boolean completed) {
				Log.i(TAG, "finish showing");
				// A completed video earns one coin; otherwise a centered long toast is shown and
				// nothing is awarded.
				if (completed) {
					appObj.coinsManager.awardCoins(1);
				} else {
					Toast t = Toast.makeText(
							act,
							"\u0644\u062A\u062D\u0635\u0644 \u0639\u0644\u0649 \u0627\u0644\u0645\u0633\u0627\u0639\u062F\u0629 \u0639\u0644\u064A\u0643 \u0645\u0634\u0627\u0647\u062F\u0629 \u0627\u0644\u0641\u064A\u062F\u064A\u0648 \u062D\u062A\u0649 \u0627\u0644\u0646\u0647\u0627\u064A\u0629",
							Toast.LENGTH_LONG);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
				}
			}
		});

	}

	public void show() {
		// The counter persists across sessions. After three refusals with no accept between them
		// (0, 1 and 2 still show the dialog; 3 does not), show() does nothing, because only this
		// dialog's own buttons reset the counter.
		int count = SharedPrefUtils.getIntValue(act.getApplicationContext(), "hints", "proposalRefused");
		if (count < 3) {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);

			alertDialogBuilder.setTitle(title).setMessage(msg).setCancelable(false);

			String downloadLabel = downloadButton;
			// Threshold example: a value of 2 keeps the plain dialog with a refuse button and a
			// download button. A value of 3 or more replaces the message, swaps the download label
			// and adds the positive video button.
			if (videoAdHelper.getReadyEcpm() >= 3) {
				downloadLabel = downloadButtonWithVideo;
				alertDialogBuilder.setMessage(msgVideo);
				alertDialogBuilder.setPositiveButton(videoButton, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						videoAdHelper.showVideo(true);
						AppTracker.sendEvent("Hints", "Proposal", "Video");
						// Asking for a video counts as accepting the offer, so the refusal streak
						// starts over even if the video is later abandoned.
						SharedPrefUtils.setIntValue(act.getApplicationContext(), "hints", "proposalRefused", 0);
					}
				});
			}

			alertDialogBuilder.setNegativeButton("\u0644\u0627 \u0627\u0631\u064A\u062F", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					AppTracker.sendEvent("Hints", "Proposal", "refused");
					// The increment is saved in the preferences, so refusals accumulate across
					// separate calls to show() and across app launches.
					SharedPrefUtils.incIntValue(act.getApplicationContext(), "hints", "proposalRefused");
				}
			});

			// Added after the video check, so it carries the label that check chose for this
			// dialog.
			alertDialogBuilder.setNeutralButton(downloadLabel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					SharedPrefUtils.setIntValue(act.getApplicationContext(), "hints", "proposalRefused", 0);
					AppTracker.sendEvent("Hints", "Proposal", "download");
					// Picks between two offer sources using a percentage read from ContainerUtils
					// under TAPJOY_P, with 5 as the fallback argument. A true result routes the
					// tap to tapjoyManager and any other result to sponsorManager.
					if (StdRandom.bernoulliPercentage(ContainerUtils.getInt("TAPJOY_P", 5))) {
						appObject.tapjoyManager.showOffers(act);
					} else {
						appObject.sponsorManager.showOffers(act);
					}
				}

			});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	}

}
