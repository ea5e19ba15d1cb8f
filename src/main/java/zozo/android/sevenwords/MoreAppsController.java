/*
 * Decides whether to offer a more-apps wall, then runs the flow from prompt to wall.
 * showMoreApps() checks three persisted gates: rejection count, show count, and time since the
 * last recorded show. Only if all pass does it open a yes/no dialog. "Yes" loads the wall through
 * the given AdNetworkChartboost, whose listener shows the wall when it arrives and counts shows
 * and clicks; "no" counts a rejection. Counters live in a preferences file named after moreAppsid,
 * while the recency memory uses the fixed name ShowedMoreApps for every id. Nothing in this class
 * calls recordShow(), so callers must do so.
 */
package zozo.android.sevenwords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import zozo.android.adNetworks.AdNetworkChartboost;
import zozo.android.adNetworks.AdNetworksManager;
import zozo.android.common.utils.SharedPrefUtils;
import zozo.android.common.utils.ShortTermMemory;

public class MoreAppsController {
	public interface MoreAppsCallbackInterface {
		void onFailToLoad();

		void onShown();

		void onRejected();

		void onDismiss();
	}

	private static final String TAG = "MoreAppsController";
	private static final int MINUTES_IN_DAY = 1440;
	private final Context ctx;
	private final ShortTermMemory memory;
	private final String fileName;
	private final String placement;

	/**
	 * the parameter 'moreAppsid' should be unique, its used to separate from other MoreApps events so we will know better the source of showing
	 * MoreApps
	 */
	public MoreAppsController(String moreAppsid, Context ctx) {
		this.ctx = ctx;
		placement = moreAppsid;
		fileName = "MoreAppsCtrl" + moreAppsid;
		// The window length in minutes is fixed at construction from the show count at that
		// moment. For example, ShowCount 2 with fallback 30 days gives 30 * 1440 = 43200 minutes.
		// Shows counted later do not change this instance's window.
		memory = new ShortTermMemory(ctx, "ShowedMoreApps", daysGap() * MINUTES_IN_DAY, true);
	}

	public boolean showMoreApps(Activity act, AdNetworkChartboost charboost, MoreAppsCallbackInterface callback) {
		// When this returns false, no dialog appears and no callback fires, so callers must handle
		// the false result themselves.
		if (toShowMoreApps()) {
			showMoreAppsSuggestion(act, charboost, callback);
			return true;
		}
		return false;
	}

	public void showMoreAppsSuggestion(final Activity act, final AdNetworkChartboost cb, final MoreAppsCallbackInterface callback) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);

		// set title
		alertDialogBuilder.setTitle("\u0627\u0644\u0639\u0627\u0628 \u0639\u0631\u0628\u064A\u0629 \u0634\u064A\u0642\u0629"); // العاب عربية شيقة

		// set dialog message
		String msg = "\u0647\u0644 \u062A\u0631\u064A\u062F \u062A\u062D\u0645\u064A\u0644 \u0627\u0644\u0639\u0627\u0628 \u0639\u0631\u0628\u064A\u0629 \u0645\u0645\u064A\u0632\u0629 \u0648\u0645\u062C\u0627\u0646\u064A\u0629\u061F";
		// هل تريد تحميل العاب عربية مميزة ومجانية؟
		alertDialogBuilder.setMessage(msg).setCancelable(false).setPositiveButton("\u0646\u0639\u0645", // نعم
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						AppTracker.sendEvent("MoreApps" + placement, "Dialog", "yes");
						showWall(cb, callback);
					}
				}).setNegativeButton("\u0644\u0627", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				AppTracker.sendEvent("MoreApps" + placement, "Dialog", "no");
				recordReject();
				if (callback != null) {
					callback.onRejected();
				}
			}
		});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}

	public void recordShow() {
		memory.record();
	}

	public boolean rejectedByUser() {
		// With the fallback limit of 3, the third "no" (count 3) turns the offer off for this id
		// from then on, since no code here lowers rejectCount.
		boolean res = SharedPrefUtils.getIntValue(ctx, fileName, "rejectCount") >= ContainerUtils.getInt("MoreAppsRejectLimit", 3);
		Log.i(TAG, "rejectedByUser: " + res);
		return res;
	}

	private boolean passedLimit() {
		// ShowCount only grows when a wall is actually received. Dialogs that are declined or
		// walls that fail to load never bring this limit (fallback 5) closer.
		boolean res = SharedPrefUtils.getIntValue(ctx, fileName, "ShowCount") >= ContainerUtils.getInt("MoreAppsLimit", 5);
		Log.i(TAG, "passedLimit: " + res);
		return res;
	}

	/**
	 * Maps the show count to a gap in days, using these fallbacks: 0 gives MoreAppsGap1 (7), 1
	 * gives MoreAppsGap2 (7), 2 and 3 give 30, and 4 or more give MoreAppsGapN (30).
	 */
	private int daysGap() {
		int showCount = getShowsCount();
		switch (showCount) {
		case 0:
			return ContainerUtils.getInt("MoreAppsGap1", 7);
		case 1:
			return ContainerUtils.getInt("MoreAppsGap2", 7);
		case 2:
			return ContainerUtils.getInt("MoreAppsGap3", 30);
		case 3:
			return ContainerUtils.getInt("MoreAppsGap4", 30);
		default:
			return ContainerUtils.getInt("MoreAppsGapN", 30);
		}
	}

	public void showWall(final AdNetworkChartboost charboost, final MoreAppsCallbackInterface callback) {
		Log.i(TAG, "showMoreApps");
		// The listener is installed before loadMoreApps() so that it is in place when the load
		// result comes back.
		charboost.setMoreAppsListener(new AdNetworksManager.EventsListner() {

			@Override
			public void onReceive(String where) {
				charboost.showMoreApps();
				int count = SharedPrefUtils.incIntValue(ctx, fileName, "ShowCount");
				AppTracker.sendEvent("MoreApps" + placement, "Shown", "" + count);
				Log.i(TAG, "more Apps Received: " + count);
				if (callback != null) {
					callback.onShown();
				}
			}

			@Override
			public void onFailReceive(String where) {
				Log.i(TAG, "more Apps Failed");
				if (callback != null) {
					callback.onFailToLoad();
				}
			}

			@Override
			public void onDismiss(String where) {
				if (callback != null) {
					callback.onDismiss();
				}
			}

			@Override
			public void onClick(String where) {
				int clickCount = SharedPrefUtils.incIntValue(ctx, fileName, "ClickCount");
				Log.i(TAG, "ClickCount:" + clickCount);
				AppTracker.sendEvent("MoreApps" + placement, "Clicked", "" + clickCount);
			}
		});
		charboost.loadMoreApps();
	}

	private boolean toShowMoreApps() {
		// Checks run in this order and stop at the first failure, so a rejected or over-limit
		// placement never consults the recency memory.
		return !rejectedByUser() && !passedLimit() && timeToShow();
	}

	private int getShowsCount() {
		return SharedPrefUtils.getIntValue(ctx, fileName, "ShowCount");
	}

	private boolean timeToShow() {
		boolean res = memory.eventWasNotSeenRecently();
		Log.i(TAG, "timeToShow: " + res);
		return res;
	}

	private void recordReject() {
		int val = SharedPrefUtils.incIntValue(ctx, fileName, "rejectCount");
		Log.i(TAG, "RejectCount:" + val);

	}

}
