/*
 * Shows three daily puzzle slots (today, yesterday and the day before), downloads each one on
 * demand and opens the game for a slot that is playable. onCreate fixes localTime from the network
 * clock when it is synced, or from the device clock otherwise. It then builds one DailyPuzzle per
 * slot with this activity as listener, and tags each slot view with its index. Only one download
 * runs at a time: startDownload sets downloading and downloadingIndex, and the onPuzzleSuccess and
 * onPuzzleFailure callbacks read them to update that slot. onResume decides on a full-screen ad,
 * then setTimers waits for clock sync before setButtonsLabel redraws locks, check marks and
 * labels.
 */
package zozo.android.sevenwords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.jirbo.adcolony.AdColony;
import com.vungle.sdk.VunglePub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import zozo.android.adNetworks.AdNetworksManager;
import zozo.android.adNetworks.AdmobNetwork;
import zozo.android.adNetworks.Promotion;
import zozo.android.common.publishing.HouseAdView;
import zozo.android.common.timers.Clock;
import zozo.android.common.timers.NetworkClock;
import zozo.android.common.utils.NetworkConnectionDetector;
import zozo.android.common.utils.SharedPrefUtils;
import zozo.android.common.utils.ShortTermMemory;
import zozo.android.common.utils.StdRandom;
import zozo.android.daily.DailyPuzzle;
import zozo.android.daily.DailyUtils;
import zozo.android.daily.PuzzleProvider;
import zozo.android.model.Puzzle;

public class ActivityDailyPuzzle extends Activity implements
		PuzzleProvider.PuzzleProviderListener {
	private static final String TAG = "ActivityDailyPuzzle";

	/**
	 * Holds one entry per slot: index 0 is today, 1 yesterday, 2 the day before, matching
	 * dailyViews.
	 */
	DailyPuzzle[] dailyPuzzles;
	View[] dailyViews;
	/**
	 * Only meaningful while downloading is true; it starts at 0, which is why the click guard also
	 * checks downloading.
	 */
	int downloadingIndex;
	boolean downloading = false;
	/**
	 * Starts true and is false only between onResume and onPause; the failure and all-solved
	 * dialogs check it so they are not shown while the activity is in the background.
	 */
	boolean paused = true;

	/**
	 * Set once in onCreate and shared by all three DailyPuzzle objects, so labels and lock checks
	 * use that moment even if the clock syncs later.
	 */
	Date localTime;
	Clock networkTime;
	private int chartboostProb;
	private ShortTermMemory fullScreenMemory;
	AdNetworksManager adManager;
	private HouseAdView houseAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_daily_puzzle);

		appObj().configureVideoNetworks(this);
		// When this returns true the rest of setup is skipped, leaving dailyPuzzles, dailyViews
		// and the ad fields null.
		if (appObj().startAtMainActivity(this))
			return;

		setTitle();

		houseAdView = (HouseAdView) findViewById(R.id.houseAd);

		dailyPuzzles = new DailyPuzzle[3];
		dailyViews = new View[3];

		dailyViews[0] = findViewById(R.id.DailyPuzz0);
		dailyViews[1] = findViewById(R.id.DailyPuzz1);
		dailyViews[2] = findViewById(R.id.DailyPuzz2);

		// The tag is the slot index that onDailyPuzzleClicked reads back to pick the DailyPuzzle.
		for (int i = 0; i < dailyViews.length; i++)
			dailyViews[i].setTag(i);

		networkTime = NetworkClock.getInstance();
		// Prefers network time so that a wrong device clock does not shift which puzzles count as
		// today.
		if (networkTime != null && networkTime.isSynced()) {
			localTime = networkTime.getCurrentDate();
			Log.i(TAG, "synced");
		} else {
			localTime = Calendar.getInstance().getTime();
			Log.i(TAG, "not synced");
		}

		dailyPuzzles[0] = new DailyPuzzle(DailyUtils.RelativeDay.TODAY, this, this,
				localTime);
		dailyPuzzles[1] = new DailyPuzzle(DailyUtils.RelativeDay.YESTERDAY, this, this,
				localTime);
		dailyPuzzles[2] = new DailyPuzzle(DailyUtils.RelativeDay.BEFORE_YESTERDAY, this,
				this, localTime);
		// Called after the puzzles exist so the help dialog appears over a set-up screen;
		// initAdParams must run before onResume, which reads fullScreenMemory.
		showExplainDailyDialog();
		initAdParams();
	}

	private void initAdParams() {
		chartboostProb = 100;

		// The container value sets how long ShortTermMemory treats a full-screen show as recent,
		// and falls back to 4 when the key is absent.
		int span = ContainerUtils.getInt("FULL_SCREEN_SPAN_MIN", 4);
		fullScreenMemory = new ShortTermMemory(getApplicationContext(),
				"fullScreen", span);
	}

	private void setTitle() {
		TextView title = (TextView) findViewById(R.id.title);
		Typeface titleTf = Typefaces.get(getApplicationContext(),
				"fonts/KacstDecorative.ttf");
		title.setTypeface(titleTf);

	}

	AppObject appObj() {
		return (AppObject) getApplication();
	}

	/**
	 * If the clock is already synced, the labels are drawn at once. Otherwise every slot shows a
	 * spinner and is made unclickable until a sync callback arrives.
	 */
	private void setTimers() {
		networkTime = NetworkClock.getInstance();
		if (networkTime.isSynced()) {
			setButtonsLabel();
			Log.i(TAG, "network time:" + networkTime.getCurrentDate().getTime());
			Log.i(TAG, "local time:" + Calendar.getInstance().getTime().getTime());
		} else {
			for (View puzzView : dailyViews) {
				puzzView.findViewById(R.id.progressBar).setVisibility(
						View.VISIBLE);
				puzzView.setClickable(false);

			}

			// Success and failure do the same work, so the screen is unlocked even when sync
			// fails. Both run on the UI thread because the callbacks may arrive on another thread.
			networkTime.setSyncInterface(new Clock.SyncInterface() {

				public void clockSyncSuccess() {

					Log.i(TAG, "clockSyncSuccess");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							setButtonsLabel();
							Log.i(TAG,"network time:" +networkTime.getCurrentDate().getTime());
							Log.i(TAG,"local time:" +Calendar.getInstance().getTime().getTime());

							for (View puzzView : dailyViews) {
								puzzView.findViewById(R.id.progressBar)
										.setVisibility(View.GONE);
								puzzView.setClickable(true);
							}

						}
					});
				}

				public void clockSyncFail() {
					Log.i(TAG, "clockSyncFail");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							setButtonsLabel();
							Log.i(TAG,"network time:" +networkTime.getCurrentDate().getTime());
							Log.i(TAG,"local time:" +Calendar.getInstance().getTime().getTime());

							for (View puzzView : dailyViews) {
								puzzView.findViewById(R.id.progressBar)
										.setVisibility(View.GONE);
								puzzView.setClickable(true);
							}

						}
					});

				}
			});
			networkTime.sync();
		}
	}

	private String puzzleName(Puzzle p) {
		// The display number is the id minus DAILY_BASE_ID, e.g. id 1000042 shows as 42.
		return "لغز رقم " + (p.getId() - DailyUtils.DAILY_BASE_ID);
	}

	/**
	 * Registers each downloaded puzzle with gameStatus before testing it, because isPlayable and
	 * isSolved read gameStatus. A slot counts toward numOfPlayable if it is either playable or
	 * solved.
	 */
	private void setButtonsLabel() {
		int numOfPlayable = 0;
		int numOfSolved = 0;

		checkClockSynced();
		for (int i = 0; i < dailyViews.length; i++) {

			DailyPuzzle puzz = dailyPuzzles[i];

			((TextView) dailyViews[i].findViewById(R.id.topText))
					.setText(puzz.getRepresentiveName(localTime));
			((TextView) dailyViews[i].findViewById(R.id.bottomText))
					.setText(puzz.isDownloaded() ? puzzleName(puzz
							.getDownloadedPuzzle()) : "- حمّل الان -");

			if (puzz.isDownloaded())
				appObj().gameStatus.addDailyPuzzle(i,
						puzz.getDownloadedPuzzle());

			if (isPlayable(i) || isSolved(i)) {
				numOfPlayable++;
				dailyViews[i].findViewById(R.id.lock).setVisibility(View.INVISIBLE);

			} else
				dailyViews[i].findViewById(R.id.lock).setVisibility(View.VISIBLE);
			
			if (isSolved(i)) {
				dailyViews[i].findViewById(R.id.x_mark).setVisibility(
						View.VISIBLE);
				numOfSolved++;
			} else
				dailyViews[i].findViewById(R.id.x_mark).setVisibility(
						View.INVISIBLE);
		}
		// No open slot means every slot is locked; this is reported as a clock problem through the
		// same dialog title used in checkClockSynced.
		if (numOfPlayable == 0)
			showAllLevelsAreBlock();
		// Fires only when all three slots are solved; for example, two solved and one unsolved
		// gives numOfSolved 2 and no dialog.
		if (numOfSolved == 3)
			showAllLevelsAreSolved();

	}

	private void checkClockSynced() {
		if (networkTime.isSynced()) {
			// Compares the current network time with the localTime chosen in onCreate. The limit 4
			// * 3600 * 1000 is 14,400,000 ms.
			long timeDiff = Math.abs(networkTime.getCurrentDate().getTime()- localTime.getTime());
			if (timeDiff > 4 * 3600 * 1000) { // 4 hours
				int numOfNotfications = SharedPrefUtils.getIntValue(
						getApplicationContext(), "dailyError", "time");
				// The stored counter flips between 0 and 1 on each detection. A stored 0 becomes 1
				// and the dialog shows; the next time 1 becomes 0 and it is skipped, so the
				// warning appears on every other detection.
				numOfNotfications = (numOfNotfications + 1) % 2; // notify once
																	// every 2
				SharedPrefUtils.setIntValue(getApplicationContext(),
						"dailyError", "time", numOfNotfications);				
				if (numOfNotfications != 0) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							this);
					alertDialogBuilder.setTitle("خطأ في توقيت الجهاز");

					String msgBody = "لتستمع أكثر باللعبة ولا تفوت اي لغز اضبط ساعة جهازك";
					// add the message
					alertDialogBuilder
							.setMessage(msgBody)
							.setNegativeButton("حسناً",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
										}
									});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
					AppTracker.sendEvent("dailyPuzzle", "error",
							"localTimeIncorrect");
				}
			}
		}
	}

	public void onDailyPuzzleClicked(View v) {
		Log.i(TAG, "onDailyPuzzleClicked");
		int dayIndex = (Integer) v.getTag();
		// Clicks on the slot that is currently downloading are ignored. Clicks on other slots
		// still reach startDownload, which refuses while any download runs.
		if (dayIndex == downloadingIndex && downloading) {
			// this puzzle is currently being downloaded
		} else {

			// The order of checks is download first, then the lock check, then launch, so a locked
			// slot can still be downloaded.
			if (!dailyPuzzles[dayIndex].isDownloaded())
				startDownload(dayIndex);
			else {
				if (!isPlayable(dayIndex))
					showLevelLockedDialog(dayIndex);
				else {
					Intent intent = new Intent(getApplicationContext(),
							ActivityGame.class);
					intent.putExtra("puzzleIndex", dayIndex);
					intent.putExtra("dailyPuzzle", true);
					// Named by the network date when synced, as the download was.
					intent.putExtra("dailyFileName", dailyPuzzles[dayIndex]
							.getFileName(networkTime.isSynced() ? networkTime
									.getCurrentDate() : localTime));
					intent.putExtra(
							"puzzleName",
							"لغز "
									+ dailyPuzzles[dayIndex]
											.getRepresentiveName(localTime));
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Each guard only logs and returns without any message to the user. The order is an active
	 * download, then no connection, then an unsynced clock.
	 */
	private void startDownload(int index) {
		Log.i(TAG, "startDownload");
		if (downloading)
			Log.i(TAG, "in prev download skip");
		else if (!DailyUtils.checkConnection(this))
			Log.i(TAG, "no internet connection");
		else if (!networkTime.isSynced())
			Log.i(TAG, "Clock is not synced");
		else {
			dailyViews[index].findViewById(R.id.progressBar).setVisibility(
					View.VISIBLE);
			Log.i(TAG, "Clock is synced:" + networkTime.toString());
			// downloadingIndex must be set before downloadPuzzle, because the success and failure
			// callbacks use it to find the slot they update.
			downloading = true;
			downloadingIndex = index;
			DailyPuzzle dailyPuzzle = dailyPuzzles[index];

			// The download is keyed on the network date, and so is the file name the game is
			// launched with.
			dailyPuzzle.downloadPuzzle(networkTime.getCurrentDate());
			reportDailyDownload("download", dailyPuzzle.getFileName(networkTime
					.getCurrentDate()));

		}

	}

	/**
	 * Fetches puzzles for consecutive days starting from a fixed parsed date. It uses a separate
	 * listener that only logs each result, so neither the slots nor gameStatus change.
	 */
	public void downloadAll() {

		PuzzleProvider.PuzzleProviderListener downloaderListener = new PuzzleProvider.PuzzleProviderListener() {

			@Override
			public void onPuzzleSuccess(final Puzzle puzz) {
				Log.i("DownloadAll2", puzz.toBuildingCode());
				Log.i("DownloadAll1", "downloaded id:" + puzz.getId());
			}

			@Override
			public void onPuzzleFailure(String errorMsg) {
				Log.e("DownloadAll", errorMsg);

			}

		};

		Date startDate = null;
		try {
			startDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US)
					.parse("21-07-2014");
		} catch (ParseException e) {
			e.printStackTrace();
		}

		DailyPuzzle dailyPuzzle = new DailyPuzzle(DailyUtils.RelativeDay.TODAY,
				downloaderListener, this, startDate);

		Date runDate = startDate;
		// Each pass requests one date and then moves runDate forward by one calendar day.
		for (int i = 0; i < 174; i++) {
			dailyPuzzle.downloadPuzzle(runDate);
			runDate = nextDay(runDate);
		}

	}

	/**
	 * Calendar.add rolls over month and year boundaries, so the last day of a month is followed by
	 * the first day of the next.
	 */
	private static Date nextDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, 1);
		return calendar.getTime();
	}

	private boolean isStarted(Puzzle p) {
		// One solved entry counts as started.
		if (p != null && p.numOfSolved() > 0)
			return true;
		return false;
	}

	/**
	 * Returns false for every slot when DailyUtils.diffInDays between the last recorded download
	 * time and localTime is -3 or less. Otherwise today is always open. An earlier day is open if
	 * its own puzzle is solved or started, or if every later day is downloaded and solved.
	 */
	private boolean isPlayable(int index) {

		if (DailyUtils.diffInDays(appObj().dailyStatus.getLastDownloadTime(),DailyUtils.dateToCalendar(localTime)) <= -3)
			return false;

		if (index == 0)
			return true;

		DailyPuzzle puzzle = dailyPuzzles[index];

		// A slot that was already solved or started stays open even when a later day has not been
		// solved.
		if (puzzle.isDownloaded()
				&& (appObj().gameStatus.isDailyPuzzleSolved(puzzle
						.getDownloadedPuzzle().getId()) || isStarted(appObj().gameStatus
						.getPuzzle(index, true))))
			return true;

		// all earlier days must be downloaded and solved
		for (int i = index - 1; i >= 0; i--) {
			// Walks from index - 1 down to today, so for index 2 both yesterday and today must be
			// downloaded and solved, and for index 1 only today.
			DailyPuzzle prevPuzzle = dailyPuzzles[i];
			if (!prevPuzzle.isDownloaded())
				return false;
			if (!appObj().gameStatus.isDailyPuzzleSolved(prevPuzzle
					.getDownloadedPuzzle().getId()))
				return false;
		}

		return true;
	}

	/**
	 * A slot that has not been downloaded is never solved; otherwise the result comes from
	 * gameStatus for the puzzle id.
	 */
	private boolean isSolved(int index) {
		DailyPuzzle puzzle = dailyPuzzles[index];

		if (!puzzle.isDownloaded())
			return false;

		return appObj().gameStatus.isDailyPuzzleSolved(puzzle
				.getDownloadedPuzzle().getId());
	}

	@Override
	public void onPuzzleSuccess(final Puzzle puzzle) {

		// The toast is built from the puzzle's display name; only the view updates below are
		// posted to the UI thread.
		Toast.makeText(getApplicationContext(),
				"تم تحميل :" + puzzleName(puzzle), Toast.LENGTH_SHORT).show();
		// The network download time recorded here is the value isPlayable later reads through
		// getLastDownloadTime.
		appObj().dailyStatus.recordDownload(networkTime.getCurrentDate()
				.getTime());
		reportDailyDownload("success", dailyPuzzles[downloadingIndex]
				.getFileName(networkTime.getCurrentDate()));
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((TextView) dailyViews[downloadingIndex]
						.findViewById(R.id.bottomText))
						.setText(puzzleName(puzzle));
				dailyViews[downloadingIndex].findViewById(R.id.progressBar)
						.setVisibility(View.GONE);

			}
		});
		// The puzzle is given to both gameStatus and the slot's DailyPuzzle. downloading is
		// cleared last, so a new download cannot start while the slot is still being filled.
		appObj().gameStatus.addDailyPuzzle(downloadingIndex, puzzle);
		dailyPuzzles[downloadingIndex].setDownloadedPuzzle(puzzle);
		downloading = false;
	}

	@Override
	public void onPuzzleFailure(String errorMsg) {

		Toast.makeText(getApplicationContext(),
				"تعذّر تحميل اللغز. حاول لاحقاً", Toast.LENGTH_SHORT).show();
		reportDailyDownload("fail", dailyPuzzles[downloadingIndex]
				.getFileName(networkTime.getCurrentDate()));
		// downloading is cleared before the dialog so the user can retry right away;
		// showDownFailDialog shows nothing while paused.
		downloading = false;
		dailyViews[downloadingIndex].findViewById(R.id.progressBar)
				.setVisibility(View.GONE);
		showDownFailDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		VunglePub.onResume();
		AdColony.resume(this);
		Chartboost.onResume(this);
		paused = false;

		// Read before the flags are reset below, because toShowFullScreen depends on backFromGame
		// and newLevelSolved.
		boolean toShowFullscreen = toShowFullScreen();
		Log.i(TAG, "toShowFullScreenAd:" + toShowFullscreen);

		if (toShowFullscreen) {
			// Recorded before any ad is requested, so the span counts from this decision whether
			// or not an ad is finally shown.
			fullScreenMemory.record();

			// A pending promotion goes first, and showNetworkFullscreen is used only if the
			// promotion fails to show. The version check runs only on resumes where no full-screen
			// ad is attempted.
			if (appObj().promotionTracker.hasPromotion()) {
				Promotion.showPromotion(appObj().promotionTracker,
						appObj().chartboostAd,
						new Promotion.PromotionCallbackInterface() {

							@Override
							public void onFailShowPromotion() {
								showNetworkFullscreen();
							}
						});
			} else
				showNetworkFullscreen();
		} else {
			checkVersion();
		}
		appObj().newLevelSolved = false;
		appObj().backFromGame = false;

		// Runs on every resume, so labels and locks are refreshed after returning from a game.
		setTimers();

		houseAdView.show(HouseAdView.getHouseBannerURL());

	}

	/**
	 * Tries AdMarvel first and shows it on receipt; if it fails, createFullScreenAd loads the
	 * network chain instead.
	 */
	private void showNetworkFullscreen() {
		appObj().adMarvel.load(this,AppObject.getMarvelAdId(AppObject.AdPlacement.GAME_FINSIH,appObj().isTablet(getWindowManager())),new AdMarvelNetwork.AdMarvelListener() {
			
			@Override
			public void onReceive(String message) {
				appObj().adMarvel.show(ActivityDailyPuzzle.this);
			}
			
			@Override
			public void onFailReceive(String message) {
				createFullScreenAd();
			}
		});
		
	
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		AdColony.pause();
		VunglePub.onPause();
		Chartboost.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// If an interstitial is on screen, close it.
		// Otherwise continue as normal.
		if (!Chartboost.onBackPressed())
			super.onBackPressed();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Chartboost.onStart(this);
		AppTracker.sendScreen("Daily");
		ContainerUtils.refresh(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
		Chartboost.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Chartboost.onDestroy(this);
	}

	private void checkVersion() {
		NetworkConnectionDetector connector = new NetworkConnectionDetector(
				this);
		if (connector.isConnected()) {
			(new ForceVersionUpdatePopUp(this, this)).execute();
		}
	}

	/**
	 * True only when no full-screen ad was recorded within the span and either the user did not
	 * come back from a game or a new level was solved. For example, backFromGame true with
	 * newLevelSolved false gives false.
	 */
	private boolean toShowFullScreen() {
		return fullScreenMemory.eventWasNotSeenRecently()
				&& (!appObj().backFromGame || appObj().newLevelSolved);
	}

	/* ----------------------- ads ---------------------------------------- */

	private void createFullScreenAd() {

		Log.i("GW", "fetchAd");
		adManager = new AdNetworksManager();

		// With chartboostProb set to 100 the probability passed is 1.0. Chartboost is pushed
		// before AdMob, so it comes first in the manager's order.
		if (StdRandom.bernoulli(chartboostProb * 1.0 / 100)) {
			appObj().chartboostAd.setPlacement("Daily");
			adManager.pushAdNetwork(appObj().chartboostAd);
		}
		adManager.pushAdNetwork(new AdmobNetwork(ActivityDailyPuzzle.this,
				"ca-app-pub-0000000000000000/0000000000"));
		adManager.setEventsListner(new AdNetworksManager.EventsListner() {

			@Override
			public void onReceive(String str) {
				// The ad is shown as soon as the manager reports a receipt. A failed receipt does
				// nothing, so no ad is shown then.
				tryToShowAdd();
			}

			@Override
			public void onFailReceive(String str) {
			}

			@Override
			public void onDismiss(String str) {
				Log.i(TAG,"onDismiss");

			}
		});
		adManager.load();
	}

	/**
	 * Returns false without effect when no manager has been created yet.
	 */
	private boolean tryToShowAdd() {
		boolean adWasShown = false;
		if (adManager != null) {
			adWasShown = adManager.show();
			Log.i(TAG, "tryToShow full screen ad:" + adWasShown);
		}
		return adWasShown;
	}

	private void showDownFailDialog() {
		if (!paused) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
			alertDialogBuilder.setTitle("خطأ");

			String msg = "لم يتم تحميل اللغز جرب مرة اخرى لاحقا";
			// set dialog message
			alertDialogBuilder.setMessage(msg).setCancelable(false)
					.setPositiveButton("حسنا", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
						}
					});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	}

	private void showExplainDailyDialog() {

		// The help dialog is shown while the stored count is below 2. The count is incremented
		// before the dialog appears, so the dialog shows on the first two visits only.
		if(SharedPrefUtils.getIntValue(ActivityDailyPuzzle.this, "dailyHints", "helpCount") < 2 ){
				
			SharedPrefUtils.incIntValue(ActivityDailyPuzzle.this, "dailyHints", "helpCount");
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("اللغز اليومي");

			String msg = "في كل يوم يعرض لغز جديد دون الحاجة لتحديث!"+
						"\nفقط اضغط على لغز اليوم لتحميله."+
						"\nاللغز يعرض لثلاثة ايام ثم يختفي للابد!"+
						"\nتأكد من أن توقيت الجهاز مضبوط حتى لا تفوت اي لغز";			
			// set dialog message
			alertDialogBuilder.setMessage(msg).setCancelable(false)
					.setPositiveButton("حسنا", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
						}
					});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
			
			
		}
	}

	/**
	 * Sends the file name as the second tracker argument and the status string as the third.
	 */
	private void reportDailyDownload(String str, String date) {
		AppTracker.sendEvent("dailyPuzzle", date, str);

	}

	private void showLevelLockedDialog(int index) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("المرحلة مغلقة");

		// Index 1 only needs today solved, so it gets the shorter wording; any other index gets
		// the wording that also names yesterday.
		String msgBody = "هذه المرحلة مغلقة عليك حل لغز"
				+ (index == 1 ? " اليوم" : " الأمس واليوم") + " أولاً";

		// set dialog message
		alertDialogBuilder.setMessage(msgBody)
				.setNegativeButton("موافق", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	/**
	 * Unlike the solved dialog, this one does not check paused, and the tracker event is sent on
	 * every call.
	 */
	private void showAllLevelsAreBlock() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("خطأ في توقيت الجهاز");

		AppTracker.sendEvent("dailyPuzzle", "error", "allPuzzlesClosed");
		String msgBody = "اضبط ساعة جهازك ثم عد للعبة";
		// add the message
		alertDialogBuilder
		.setMessage(msgBody)
		.setNegativeButton("حسناً",
				new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog, int id) {
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	/**
	 * The tracker event is sent only when the dialog is shown, that is, while the activity is not
	 * paused.
	 */
	private void showAllLevelsAreSolved() {
		if (!paused) {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
			alertDialogBuilder.setTitle("مذهل!!");
			AppTracker.sendEvent("dailyPuzzle", "solvedALL", null);
			String msgBody = "قمت بحل جميع الالغاز لليوم.\n غداً سيكون لغز جديد";
			alertDialogBuilder
			.setMessage(msgBody)
			.setNegativeButton("نراك غداً",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog, int id) {
						}
					});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	}
}
