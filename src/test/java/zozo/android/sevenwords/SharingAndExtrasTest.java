/*
 * Exercises features around play: sharing intents, the how-to-play screen, the reminder service
 * and its notifications, rating prompts, and the choice among ad and promotion providers. Remote
 * configuration is faked by writing the preference files the app reads and stamping them as just
 * refreshed. Ad and promotion outcomes are read back from log messages captured by ShadowLog,
 * counted by prefix. Time-gated features are set up by backdating ShortTermMemory entries. Game
 * screens are built directly with their extras, and their controllers are kept so that the @After
 * method can pause each one. The tests depend on preference keys and log text matching the app's
 * exactly.
 */
package zozo.android.sevenwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import reminder.StarterService;
import zozo.android.common.utils.ShortTermMemory;
import zozo.android.common.views.MyGridLayout;
import zozo.android.daily.DailyUtils;
import zozo.android.model.Puzzle;
import zozo.android.model.Question;
import zozo.android.sharing.DialogShareResult;

/** Sharing, how to play, the reminder, rating and the ads, each run from the started app. */
@RunWith(RobolectricTestRunner.class)
public class SharingAndExtrasTest {
	/**
	 * Robolectric supplies a fresh application for each test, so progress and preferences start
	 * empty.
	 */
	final AppObject app = (AppObject) RuntimeEnvironment.getApplication();

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Stores remote settings as GlobalConf does, marked fresh so no fetch replaces them. */
	void remote(String... keysAndValues) {
		SharedPreferences.Editor edit = app.getSharedPreferences("globalconf", 0).edit();
		// Keys sit at even indexes and values at odd ones; an odd-length argument list throws on
		// its last key.
		for (int i = 0; i < keysAndValues.length; i += 2)
			edit.putString(keysAndValues[i], keysAndValues[i + 1]);
		edit.commit();
		// commit() writes synchronously, so a screen built right afterwards already reads the new
		// values.
		app.getSharedPreferences("globalconf_time", 0).edit().putLong("lastRefresh", System.currentTimeMillis()).commit();
	}

	void solve(int from, int to) {
		// The end index is exclusive: solve(0, 4) marks the first four non-daily puzzles, which
		// leaves index 4 as the fifth level.
		for (int i = from; i < to; i++)
			app.gameStatus.markSolved(i, false);
	}

	String str(int id) {
		return app.getString(id);
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	int pref(String file, String key) {
		// A missing key reads as 0.
		return app.getSharedPreferences(file, 0).getInt(key, 0);
	}

	List<String> logs(String tag) {
		List<String> msgs = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			msgs.add(item.msg);
		return msgs;
	}

	/**
	 * Removes and returns the oldest queued activity intent, or null when none is queued.
	 */
	Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	Intent sentBy(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// A chooser wraps the real intent in EXTRA_INTENT.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	static boolean clickText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v.performClick();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (clickText(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	ActivityMain main() {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		// A short idle runs the startup posts; delayed work such as the main screen's interstitial
		// needs a longer idle.
		idle(100);
		return main;
	}

	ActivityGame game(int index, boolean daily) {
		// The app is told the main screen was created, since the game is built here without it.
		app.mainActivityCreated();
		Intent i = new Intent(app, ActivityGame.class).putExtra("puzzleIndex", index).putExtra("dailyPuzzle", daily)
				.putExtra("dailyFileName", "puzzle_daily");
		// The controller is kept so that the @After method can pause this game.
		games.add(Robolectric.buildActivity(ActivityGame.class, i).setup());
		return games.get(games.size() - 1).get();
	}

	final List<ActivityController<ActivityGame>> games = new ArrayList<>();

	/** Stops the banner refresh timers, which would otherwise post into later tests. */
	@After
	public void pauseGames() {
		for (ActivityController<ActivityGame> game : games)
			game.pause();
	}

	int count(String tag, String msg) {
		int n = 0;
		for (String m : logs(tag))
			if (m.startsWith(msg))
				n++;
		return n;
	}

	/** Plays the last open question of a puzzle whose other questions are solved, then closes the result dialog. */
	ActivityGame finishPuzzle(int index, boolean daily) {
		List<Question> questions = app.gameStatus.getPuzzle(index, daily).getQuestions();
		// All questions except the last are solved through the model, so only the last is played
		// through the grid and the puzzle's finishing path runs once.
		for (Question q : questions.subList(0, questions.size() - 1))
			q.solved();
		ActivityGame game = game(index, daily);
		MyGridLayout grid = game.findViewById(R.id.syllablesGrid);
		for (String syllable : questions.get(questions.size() - 1).getSyllables())
			clickText(grid, syllable);
		game.findViewById(R.id.checkButton).performClick();
		idle(3000);
		// Fails if no view with that exact label handled the click.
		assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "موافق"));
		idle(100);
		return game;
	}

	ActivityController<ActivityLevelChooser> chooser() {
		app.mainActivityCreated();
		// Builds a chooser spanning levels 0 to 19 without going through the packs list.
		Intent i = new Intent(app, ActivityLevelChooser.class).putExtra("groupName", "المجموعة")
				.putExtra("startLevel", 0).putExtra("lastLevel", 19);
		return Robolectric.buildActivity(ActivityLevelChooser.class, i).setup();
	}


	@Test
	public void shareButtonOpensSendChooserWithTextAndLink() {
		main().findViewById(R.id.shareGame).performClick();
		Intent send = sentBy(nextStarted());
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(str(R.string.app_name)));
		// The subject must start with the app name and the text must end with the store link.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(str(R.string.android_link)));
	}

	@Test
	public void tweetGoesToInstalledTwitterElseSaysNotAvailable() {
		ActivityMain main = main();
		assertTrue(clickText(main.getWindow().getDecorView(), str(R.string.tweet)));
		// With no such app installed, the tweet action only shows a toast and starts nothing.
		assertEquals(str(R.string.share_app_not_available), ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());

		// Registers an activity for the package, after which the send intent targets it.
		ExtrasRulesTest.install("com.twitter.android", "com.twitter.Composer");
		clickText(main.getWindow().getDecorView(), str(R.string.tweet));
		Intent send = sentBy(nextStarted());
		assertEquals("com.twitter.android", send.getPackage());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(str(R.string.hash_tag_name)));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(str(R.string.android_link)));
	}

	@Test
	public void followUsOpensTheLink() {
		clickText(main().getWindow().getDecorView(), str(R.string.follow_us));
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://twitter.com/ExampleStudio", view.getDataString());
	}

	@Test
	public void milestoneLevelOffersShareResult() {
		solve(0, 4);
		// Four solved plus index 4 makes five finished levels; the share dialog follows once the
		// result dialog is confirmed.
		ActivityGame game = finishPuzzle(4, false);
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share instanceof DialogShareResult);
		assertEquals("رائع! قمت بتخطي 5 مراحل.\nأنشر النتيجة", text(share.findViewById(R.id.title)));

		share.findViewById(R.id.twitter).performClick();
		// With no app installed the dialog stays open and the game keeps running; only cancel
		// closes both.
		assertEquals(str(R.string.share_app_not_available), ShadowToast.getTextOfLatestToast());
		assertTrue(share.isShowing());
		assertFalse(game.isFinishing());

		share.findViewById(R.id.cancel).performClick();
		assertFalse(share.isShowing());
		assertTrue(game.isFinishing());
	}

	@Test
	public void dailyPuzzleOffersShareResultAndFacebookGetsTheLink() {
		// A daily puzzle copied from regular puzzle 3, with an id offset by DAILY_BASE_ID, is
		// placed at daily index 0 and finished as a daily puzzle.
		Puzzle daily = new Puzzle(app.gameStatus.getPuzzles().get(3), DailyUtils.DAILY_BASE_ID + 3);
		app.gameStatus.addDailyPuzzle(0, daily);
		ExtrasRulesTest.install("com.facebook.katana", "com.facebook.Share");
		ActivityGame game = finishPuzzle(0, true);
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share instanceof DialogShareResult);
		assertEquals("رائع!قمت بحل لغز اليوم من سبع كلمات.\nأنشر النتيجة", text(share.findViewById(R.id.title)));

		share.findViewById(R.id.facebook).performClick();
		Intent send = sentBy(nextStarted());
		assertEquals("com.facebook.katana", send.getPackage());
		// The share intent's text is only the store link, and sending it closes the dialog and the
		// game.
		assertEquals(str(R.string.android_link), send.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(share.isShowing());
		assertTrue(game.isFinishing());
	}


	@Test
	public void howToPlayFromHelpIconShowsInstructionsAndExample() {
		ActivityGame game = game(1, false);
		assertEquals(View.VISIBLE, game.findViewById(R.id.helpIcon).getVisibility());
		game.findViewById(R.id.helpIcon).performClick();
		Intent intent = nextStarted();
		assertEquals(ActivityHowToPlay.class.getName(), intent.getComponent().getClassName());

		ActivityHowToPlay howTo = Robolectric.buildActivity(ActivityHowToPlay.class, intent).setup().get();
		ListView list = howTo.findViewById(R.id.instructions);
		ListAdapter adapter = list.getAdapter();
		String[] titles = app.getResources().getStringArray(R.array.instruction_title);
		String[] texts = app.getResources().getStringArray(R.array.instructions);
		assertEquals(texts.length, adapter.getCount());
		for (int i = 0; i < texts.length; i++) {
			View row = adapter.getView(i, null, list);
			// Rows are numbered with a leading dot, so row 0 shows ".1"; titles and texts come
			// from two parallel arrays, and the row count follows the texts array.
			assertEquals("." + (i + 1), text(row.findViewById(R.id.pos)));
			assertEquals(titles[i], text(row.findViewById(R.id.head)));
			assertEquals(texts[i], text(row.findViewById(R.id.text)));
		}
		assertEquals("مثال: كوكب عملاق (7 أحرف)", text(howTo.findViewById(R.id.exampleQuestion)));
		assertEquals("ال", text(howTo.findViewById(R.id.syl1)));
		assertEquals("مش", text(howTo.findViewById(R.id.syl2)));
		assertEquals("تري", text(howTo.findViewById(R.id.syl3)));

		assertTrue(clickText(howTo.getWindow().getDecorView(), str(R.string.enjoy_game)));
		// The closing button finishes the screen.
		assertTrue(howTo.isFinishing());
	}


	@Test
	public void reminderSetsAlarmThenNotifiesUpToThreeTimes() {
		main();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(StarterService.class.getName(), service.getComponent().getClassName());
		SharedPreferences prefs = app.getSharedPreferences("MyPrefsFile_", 0);
		long next = prefs.getLong("next_open_time", 0);
		// Starting the main screen starts the reminder service and stores a future reminder time.
		assertTrue(next > System.currentTimeMillis());

		Robolectric.buildService(StarterService.class, service).create().startCommand(0, 1);
		AlarmManager alarms = app.getSystemService(AlarmManager.class);
		// While that time is still ahead, the service only sets an alarm for it and posts no
		// notification.
		assertEquals(next, shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		assertEquals(0, shadowOf(notifications).size());

		// Backdating the reminder time makes it due; notifications are cleared before each run, so
		// the size check counts only that run's notification. Runs 1 to 3 each post one and raise
		// the count; run 4 posts none and the count stays at 3.
		prefs.edit().putLong("next_open_time", System.currentTimeMillis() - 1).commit();
		for (int run = 1; run <= 4; run++) {
			notifications.cancelAll();
			Robolectric.buildService(StarterService.class, service).create().startCommand(0, run);
			assertEquals(Math.min(run, 3), pref("reminder", "reminderTimes"));
			assertEquals(run <= 3 ? 1 : 0, shadowOf(notifications).size());
			if (run == 1) {
				Notification come = shadowOf(notifications).getAllNotifications().get(0);
				// Tapping the notification opens the main screen.
				Intent open = shadowOf(come.contentIntent).getSavedIntent();
				assertEquals(ActivityMain.class.getName(), open.getComponent().getClassName());
			}
		}
		game(1, false);
		// Opening a game resets the reminder count to 0.
		assertEquals(0, pref("reminder", "reminderTimes"));
	}


	@Test
	public void rateDialogAfterNewLevelPastSixOncePerRepeat() {
		solve(0, 5);
		ActivityController<ActivityLevelChooser> chooser = chooser();
		finishPuzzle(5, false);
		// The chooser raises the rate dialog on resume; after the sixth level (index 5) none
		// appears.
		chooser.pause().stop().restart().start().resume();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		finishPuzzle(6, false);
		chooser.pause().stop().restart().start().resume();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("أعجبتك لعبة سبع كلمات؟!", shadowOf(rate).getTitle().toString());
		assertEquals(1, pref("MyPrefsTracker", "rateShowCount"));
		// After the seventh level it shows once, with lastRateShwon recording 7.
		assertEquals(7, pref("MyPrefsTracker", "lastRateShwon"));
		rate.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Clears the shadow's latest alert so that the later null check sees only new dialogs.
		ShadowAlertDialog.reset();

		solve(7, 13);
		finishPuzzle(13, false);
		chooser.pause().stop().restart().start().resume();
		// With the default repeat, finishing up to the fourteenth level shows no new prompt;
		// setting rateDialogRepeat to 2 makes the fifteenth level show it again.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		remote("rateDialogRepeat", "2");
		finishPuzzle(14, false);
		chooser.pause().stop().restart().start().resume();
		assertEquals("أعجبتك لعبة سبع كلمات؟!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(2, pref("MyPrefsTracker", "rateShowCount"));
	}

	@Test
	public void appRaterOnMainScreenOnlyWhenRateDialogRepeatIsZero() {
		SharedPreferences rater = app.getSharedPreferences("apprater", 0);
		// Six launches with a first launch four days ago; the main screen does not increase the
		// launch count while the rater stays off.
		rater.edit().putLong("launch_count", 6).putLong("date_firstlaunch", System.currentTimeMillis() - Duration.ofDays(4).toMillis()).commit();
		main();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(6, rater.getLong("launch_count", 0));

		remote("rateDialogRepeat", "0");
		main();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("قيّم اللعبة", shadowOf(rate).getTitle().toString());
		// Once the rater shows, its positive button opens the store page and stops any later
		// prompt.
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals("market://details?id=zozo.android.sevenwords", nextStarted().getDataString());
		assertTrue(rater.getBoolean("dontshowagain", false));
	}


	/** Dates the last time ShortTermMemory saw the event back by the given time. */
	void ago(String event, Duration time) {
		app.getSharedPreferences("ShortTermMemory", 0).edit().putLong(event, System.currentTimeMillis() - time.toMillis()).commit();
	}

	void adMarvelFullProb(String percent) {
		remote("adMarvelFullProb", percent);
		// Replaces app.adMarvel with an instance built after the new probability is stored.
		app.adMarvel = new AdMarvelNetwork(app, "YOUR_ADMARVEL_PARTNER_ID");
	}

	@Test
	public void fullScreenChainSharesOneMemoryAcrossScreens() {
		solve(0, 4);
		adMarvelFullProb("0");
		Robolectric.buildActivity(ActivityMain.class).setup();
		// The main screen's interstitial is delayed: none appears at setup, and one appears after
		// three seconds.
		assertEquals(0, count("Chartboost", "showInterstitial: MainActivity"));
		idle(3000);
		assertEquals(1, count("Chartboost", "showInterstitial: MainActivity"));

		ActivityController<ActivityLevelChooser> chooser = chooser();
		// A chooser built right afterwards shows no interstitial, because the full-screen memory
		// was just stamped.
		assertEquals(0, count("Chartboost", "showInterstitial: LevelChooserActivity"));

		ago("fullScreen", Duration.ofMinutes(5));
		adMarvelFullProb("100");
		// Five minutes later, with the AdMarvel probability at 100, resuming the chooser shows
		// AdMarvel instead of the Chartboost interstitial.
		chooser.pause().resume();
		assertEquals(1, count("AdMarvelInterstitialAds", "displayInterstitial"));
		assertEquals(0, count("Chartboost", "showInterstitial: LevelChooserActivity"));

		ago("fullScreen", Duration.ofMinutes(5));
		adMarvelFullProb("0");
		chooser.pause().resume();
		assertEquals(1, count("Chartboost", "showInterstitial: LevelChooserActivity"));

		ago("fullScreen", Duration.ofMinutes(5));
		remote("CHARTBOOST_P", "0");
		chooser.pause().resume();
		assertEquals(1, count("Chartboost", "showInterstitial: LevelChooserActivity"));
		// With the Chartboost share at 0, the attempt loads an AdMob ad instead.
		assertEquals(1, count("AdmobNetwork", "onAdLoaded"));
		assertEquals(2, count(ActivityLevelChooser.TAG, "tryToShow full screen ad:true"));

		ago("fullScreen", Duration.ofMinutes(5));
		adMarvelFullProb("100");
		game(4, false);
		// The game's interstitial stamps the shared memory, so the chooser's next resume shows
		// nothing new.
		assertEquals(2, count("AdMarvelInterstitialAds", "displayInterstitial"));
		chooser.pause().resume();
		assertEquals(2, count("AdMarvelInterstitialAds", "displayInterstitial"));
		assertEquals(2, count(ActivityLevelChooser.TAG, "tryToShow full screen ad:true"));
	}

	@Test
	public void gameBannersAdMarvelRefreshedElseAdFalconInItsHoursElseAdMob() throws Exception {
		remote("adMarvelRefreshSec", "1");
		game(2, false);
		idle(300);
		// Sleeps in real time, since the refresher's timer runs outside the looper, then runs what
		// it posted; this is capped at about five seconds.
		for (int i = 0; i < 100 && count("Maddict", "onReceiveAd") < 2; i++) {
			Thread.sleep(50);
			idle(0);
		}
		assertEquals(2, count("Maddict", "onReceiveAd"));

		remote("adMarvelBannerProb", "0", "adFalconMinHour", "0", "adFalconMaxHour", "23");
		ActivityGame game = game(2, false);
		idle(300);
		// With AdMarvel at 0 and AdFalcon allowed through hours 0 to 23, the AdFalcon banner shows
		// and AdMob is hidden.
		assertEquals(View.VISIBLE, game.findViewById(R.id.adFalconView).getVisibility());
		assertEquals(View.INVISIBLE, game.findViewById(R.id.admobView).getVisibility());

		remote("adFalconMinHour", "24");
		game = game(2, false);
		idle(300);
		// A minimum hour of 24 excludes every hour, so the game falls back to AdMob.
		assertEquals(View.INVISIBLE, game.findViewById(R.id.adFalconView).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.admobView).getVisibility());
	}

	@Test
	public void promotionShownThroughChartboostAndCountedUpToItsCap() {
		remote("promotionCampaign", "newGame", "promotionCap", "1");
		solve(0, 3);
		ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
		assertEquals(1, count("Chartboost", "showInterstitial: app_promotion_placement"));
		// The promotion shows through the Chartboost placement, is counted under its campaign, is
		// tracked, and takes the place of the AdMarvel interstitial.
		assertEquals(1, pref("promotion", "newGame"));
		assertTrue(logs("AppTracker").contains("event: newPromotion / newGame / 1"));
		assertEquals(0, count("AdMarvelInterstitialAds", "displayInterstitial"));

		ago("fullScreen", Duration.ofMinutes(5));
		main.pause().resume();
		// With the cap of 1 reached, the resumed screen skips the promotion and shows the AdMarvel
		// interstitial instead.
		assertEquals(1, count("Chartboost", "showInterstitial: app_promotion_placement"));
		assertEquals(1, pref("promotion", "newGame"));
		assertEquals(1, count("AdMarvelInterstitialAds", "displayInterstitial"));
	}

	@Test
	public void moreAppsOfferedOnResumeAfterItsGapAndOnBack() {
		solve(0, 3);
		remote("MoreAppsOnExitProb", "100");
		ago("ShowedMoreApps", Duration.ofDays(8));
		ActivityMain main = main();
		// With the last offer eight days ago and an exit chance of 100, the main screen raises the
		// offer on start.
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("العاب عربية شيقة", shadowOf(offer).getTitle().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(1, count("Chartboost", "showMoreApps"));
		assertEquals(1, pref("MoreAppsCtrlEnter", "ShowCount"));
		// Accepting it records the event, so ShortTermMemory now reports it as recently seen.
		assertFalse(new ShortTermMemory(app, "ShowedMoreApps", 60).eventWasNotSeenRecently());
		assertEquals(0, count("AdMarvelInterstitialAds", "displayInterstitial"));

		solve(3, 11);
		// After more levels are solved, pressing back raises the exit offer; rejecting it is
		// counted and the main screen finishes.
		main.onBackPressed();
		offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("العاب عربية شيقة", shadowOf(offer).getTitle().toString());
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertEquals(1, pref("MoreAppsCtrlExit", "rejectCount"));
		assertTrue(main.isFinishing());
	}
}
