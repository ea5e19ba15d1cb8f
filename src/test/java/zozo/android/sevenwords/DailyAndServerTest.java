/*
 * Drives the main screen, the daily-puzzle screen, remote settings and update prompts against
 * LocalServer, which serves whatever bytes a test puts under a path. Each test builds real
 * activities with Robolectric and then calls idle(), so that background fetches, run inline, hand
 * their results to the UI before the assertions. serveDaily produces daily files with the app's
 * own exporter, so the tests read them as the app wrote them. The shared NetworkClock and the
 * server's contents are reset around each test because both last for the whole process.
 */
package zozo.android.sevenwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import zozo.android.LocalServer;
import zozo.android.common.globalconf.GlobalConf;
import zozo.android.common.timers.NetworkClock;
import zozo.android.common.utils.VersionUpdatePopUp;
import zozo.android.daily.DailyUtils;
import zozo.android.model.DailyPuzzlesExporter;
import zozo.android.model.Puzzle;
import zozo.android.model.Question;

/**
 * Remote settings, the daily puzzles, version prompts and the house banner against LocalServer
 * (zozo.server). Background tasks run inline, so their results arrive on the next idle().
 */
@RunWith(RobolectricTestRunner.class)
public class DailyAndServerTest {
	/**
	 * Ids of the three day cells; the day-name assertions show that index 0 is today, 1 is
	 * yesterday and 2 is the day before.
	 */
	private static final int[] CELLS = { R.id.DailyPuzz0, R.id.DailyPuzz1, R.id.DailyPuzz2 };
	/**
	 * One day in milliseconds (24 × 3600 × 1000 = 86,400,000), used to move device time back or
	 * forward by whole days.
	 */
	private static final long DAY = 24 * 3600 * 1000L;
	private AppObject app;

	@Before
	public void setUp() {
		// AsyncTask work then runs on the calling thread instead of a pool, so a fetch has
		// finished by the time the test idles the main looper.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		LocalServer.clear();
		// One clock per process: each test starts unsynced.
		ReflectionHelpers.setStaticField(NetworkClock.class, "instance", null);
		app = (AppObject) RuntimeEnvironment.getApplication();
	}

	/** Leaves the server running and empty for the tests that follow. */
	@After
	public void emptyServer() {
		LocalServer.clear();
	}

	@Test
	public void remoteSettingsAreFetchedStoredAndRead() {
		// The "bad" entry cannot be parsed as a number; it is used below to show that getInt lets
		// the NumberFormatException through instead of returning the default.
		LocalServer.put("conf.json", "{\"dailyActive\":\"2\",\"adsOn\":\"true\",\"bad\":\"x\"}".getBytes());
		GlobalConf.refresh(app, true);
		// idle() delivers the fetched settings, and ContainerUtils.refresh then reloads what the
		// getters read.
		idle();
		ContainerUtils.refresh(app);
		assertEquals(2, ContainerUtils.getInt("dailyActive", 20));
		assertTrue(ContainerUtils.getBoolean("adsOn", false));
		assertEquals(7, ContainerUtils.getInt("missing", 7));
		assertThrows(NumberFormatException.class, () -> ContainerUtils.getInt("bad", 0));

		// A recent copy is not fetched again, a failed fetch keeps it, a forced one replaces it.
		LocalServer.put("conf.json", "{\"dailyActive\":\"5\"}".getBytes());
		// This refresh is not forced and the copy just fetched is recent, so the 5 now served is
		// not picked up; with the server stopped, a forced refresh fails and 2 remains.
		GlobalConf.refresh(app, false);
		LocalServer.stop();
		GlobalConf.refresh(app, true);
		idle();
		assertEquals(2, ContainerUtils.getInt("dailyActive", 20));
		LocalServer.start();
		GlobalConf.refresh(app, true);
		idle();
		// With the server back, a forced refresh picks up 5, and adsOn, absent from the new file,
		// falls back to its default: the stored settings are replaced, not merged.
		assertEquals(5, ContainerUtils.getInt("dailyActive", 20));
		assertFalse(ContainerUtils.getBoolean("adsOn", false));
	}

	@Test
	public void dailyButtonOpensAtDailyActiveAndTellsOnce() {
		// With dailyActive at 2 and no puzzle solved, the daily button only shows a dialog whose
		// message names the 2 stages still to finish.
		LocalServer.put("conf.json", "{\"dailyActive\":\"2\"}".getBytes());
		ActivityMain main = startMain();
		main.findViewById(R.id.dailyGameButton).performClick();
		assertEquals("سيكون بامكانك الانضمام للغز اليومي بعد ان تنهي 2 مرحلة", dialogMessage());

		app.gameStatus.markSolved(0, false);
		app.gameStatus.markSolved(1, false);
		main = startMain();
		// After two solved puzzles the next main screen announces the daily puzzle in a dialog; a
		// further start shows no new dialog, so the announcement is made once.
		AlertDialog opened = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("مبروك!!!", shadowOf(opened).getTitle());
		main = startMain();
		assertSame(opened, ShadowAlertDialog.getLatestAlertDialog());
		// The button now starts the daily screen instead of showing a dialog.
		main.findViewById(R.id.dailyGameButton).performClick();
		assertEquals(ActivityDailyPuzzle.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void badgeCountsDaysSinceLastDownload() {
		// dailyActive 0 makes the daily puzzle available from the start; with no download recorded
		// the badge reads 3, and a download one day ago gives 1.
		LocalServer.put("conf.json", "{\"dailyActive\":\"0\"}".getBytes());
		assertEquals("3", badge());
		app.dailyStatus.recordDownload(System.currentTimeMillis() - DAY);
		assertEquals("1", badge());
		// A download time ahead of the device clock hides the badge, which badge() reports as an
		// empty string.
		app.dailyStatus.recordDownload(System.currentTimeMillis() + 2 * DAY);
		assertEquals("", badge());
	}

	@Test
	public void dailyScreenSyncsClockAndNamesTheDays() {
		// With the server down the clock cannot sync; the cell shows no progress bar, and a tap
		// produces no toast.
		LocalServer.stop();
		Activity daily = daily().get();
		assertFalse(NetworkClock.getInstance().isSynced());
		assertEquals(View.GONE, cellView(daily, 0, R.id.progressBar).getVisibility());
		cell(daily, 0).performClick();
		idle();
		assertNull(ShadowToast.getTextOfLatestToast());

		LocalServer.start();
		// A new screen with the server up syncs the clock, which then reads within a minute of
		// device time.
		daily = daily().get();
		assertTrue(NetworkClock.getInstance().isSynced());
		assertTrue(Math.abs(NetworkClock.getInstance().getCurrentDate().getTime() - System.currentTimeMillis()) < 60000);
		// Cells 1 and 2 are titled with abbreviated Arabic weekday names for one and two days ago,
		// while cell 0 has its own fixed label.
		SimpleDateFormat dayName = new SimpleDateFormat("EEE", new Locale("ar"));
		assertEquals("اليوم", text(daily, 0, R.id.topText));
		assertEquals(dayName.format(new Date(System.currentTimeMillis() - DAY)), text(daily, 1, R.id.topText));
		assertEquals(dayName.format(new Date(System.currentTimeMillis() - 2 * DAY)), text(daily, 2, R.id.topText));
		assertEquals("- حمّل الان -", text(daily, 0, R.id.bottomText));
		assertEquals(View.GONE, cellView(daily, 0, R.id.progressBar).getVisibility());
	}

	@Test
	public void todaysPuzzleDownloadsKeepsACopyAndOpensInTheGame() throws Exception {
		// Serves today's file holding puzzle 1000042; once it is downloaded the cell shows it as
		// number 42, and its first answer is found in daily slot 0 of gameStatus.
		serveDaily(0, 1000042);
		Activity daily = daily().get();
		cell(daily, 0).performClick();
		idle();
		assertEquals("لغز رقم 42", text(daily, 0, R.id.bottomText));
		assertEquals("تم تحميل :لغز رقم 42", ShadowToast.getTextOfLatestToast());
		assertEquals("مشتري", app.gameStatus.getPuzzle(0, true).getQuestions().get(0).getAnswer());

		// With the server stopped, a new screen still shows 42, so the download was kept locally,
		// and a tap opens the game with today's file name and the daily title.
		LocalServer.stop();
		daily = daily().get();
		assertEquals("لغز رقم 42", text(daily, 0, R.id.bottomText));
		cell(daily, 0).performClick();
		Intent game = shadowOf(daily).getNextStartedActivity();
		assertEquals("لغز اليوم", game.getStringExtra("puzzleName"));
		assertEquals(DailyUtils.dateToFileName(new Date()), game.getStringExtra("dailyFileName"));
		Activity g = Robolectric.buildActivity(ActivityGame.class, game).setup().get();
		assertEquals("سبع كلمات - لغز يومي 42", ((TextView) g.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void aPuzzleDownloadedByTheNetworkDateOpensUnderItsName() throws Exception {
		// Serves the file for the device's tomorrow; the cell is tapped only after the clock's
		// offset has been moved a day ahead.
		serveDaily(-1, 1000044);
		Activity daily = daily().get();
		// synced after the screen was made: the server's day is the device's tomorrow
		NetworkClock clock = NetworkClock.getInstance();
		// offsetMs is private, so reflection adds one DAY to it, which makes the network date the
		// device's tomorrow.
		ReflectionHelpers.setField(clock, "offsetMs", ReflectionHelpers.<Long>getField(clock, "offsetMs") + DAY);
		cell(daily, 0).performClick();
		idle();
		assertEquals("لغز رقم 44", text(daily, 0, R.id.bottomText));
		cell(daily, 0).performClick();
		// The game opens with the file name for the clock's date, not the device's date.
		assertEquals(DailyUtils.dateToFileName(clock.getCurrentDate()),
				shadowOf(daily).getNextStartedActivity().getStringExtra("dailyFileName"));
	}

	@Test
	public void failedDownloadTellsAndALaterTapRetries() throws Exception {
		// The server is running but serves no daily file, so the download fails with both a toast
		// and a dialog.
		Activity daily = daily().get();
		cell(daily, 0).performClick();
		idle();
		assertEquals("تعذّر تحميل اللغز. حاول لاحقاً", ShadowToast.getTextOfLatestToast());
		assertEquals("لم يتم تحميل اللغز جرب مرة اخرى لاحقا", dialogMessage());
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();

		// With the server stopped, a second tap fails again with a second toast and a new dialog,
		// so one failure does not block later attempts.
		LocalServer.stop();
		cell(daily, 0).performClick();
		idle();
		assertEquals(2, ShadowToast.shownToastCount());
		assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("لم يتم تحميل اللغز جرب مرة اخرى لاحقا", dialogMessage());

		LocalServer.start();
		// Once the file is served, the next tap on the same cell downloads puzzle 43.
		serveDaily(0, 1000043);
		cell(daily, 0).performClick();
		idle();
		assertEquals("لغز رقم 43", text(daily, 0, R.id.bottomText));
	}

	@Test
	public void yesterdayOpensOnceTodayIsSolved() throws Exception {
		// Both today's and yesterday's files are served, and the two taps below download both.
		serveDaily(0, 1000050);
		serveDaily(1, 1000049);
		ActivityController<ActivityDailyPuzzle> controller = daily();
		Activity daily = controller.get();
		cell(daily, 0).performClick();
		idle();
		cell(daily, 1).performClick();
		idle();
		// Yesterday's cell stays locked while today's puzzle is unsolved: a tap shows the lock
		// message and starts no activity.
		assertEquals(View.VISIBLE, cellView(daily, 1, R.id.lock).getVisibility());
		cell(daily, 1).performClick();
		assertEquals("هذه المرحلة مغلقة عليك حل لغز اليوم أولاً", dialogMessage());
		assertNull(shadowOf(daily).getNextStartedActivity());

		// ActivityGame marks the solved daily; the screen updates when it comes back.
		app.gameStatus.markSolved(0, true);
		// The pause and resume stand for coming back from the game; the screen re-reads the
		// status, shows today as solved and unlocks yesterday.
		controller.pause().resume();
		idle();
		assertEquals(View.VISIBLE, cellView(daily, 0, R.id.x_mark).getVisibility());
		assertEquals(1, app.gameStatus.getNumOfDailySolved());
		assertEquals(View.INVISIBLE, cellView(daily, 1, R.id.lock).getVisibility());
		cell(daily, 1).performClick();
		assertEquals(1, shadowOf(daily).getNextStartedActivity().getIntExtra("puzzleIndex", -1));
	}

	@Test
	public void newerVersionPromptsOnMainAndForcesOnDaily() {
		// A served version of 2, followed by a newline, counts as newer than the app, so the main
		// screen shows a cancellable update prompt.
		LocalServer.put("version/zozo.android.sevenwords.txt", "2\n".getBytes());
		ActivityMain main = startMain();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("تحديث جديد", shadowOf(prompt).getTitle());
		assertTrue(shadowOf(prompt).isCancelable());
		// Declining closes the prompt and leaves the main screen running.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(prompt.isShowing());
		assertFalse(main.isFinishing());

		// The daily screen checks on resumes that show no full-screen ad: not the first one.
		ActivityController<ActivityDailyPuzzle> controller = daily();
		controller.pause().resume();
		idle();
		AlertDialog force = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("يتوفر إصدار مع ميزات جديدة. عليك التحديث الآن", shadowOf(force).getMessage());
		assertFalse(shadowOf(force).isCancelable());
		// On the forced prompt, the positive button opens the store page for the app's package and
		// the negative button finishes the daily screen.
		force.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=zozo.android.sevenwords",
				shadowOf(controller.get()).getNextStartedActivity().getDataString());
		force.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(controller.get().isFinishing());

		// A version of 1, a value that is not a number, or no file at all shows no prompt on
		// either screen, so the latest dialog is still the forced one; each version string also
		// serves as the assertion's failure message.
		for (String version : new String[] { "1", "abc", null }) {
			LocalServer.put("version/zozo.android.sevenwords.txt", version == null ? null : version.getBytes());
			new VersionUpdatePopUp(main).execute();
			new ForceVersionUpdatePopUp(main, main).execute();
			idle();
			assertSame(version, force, ShadowAlertDialog.getLatestAlertDialog());
		}
	}

	@Test
	public void houseBannerShowsAndOpensTheStore() throws Exception {
		// Any PNG served as house/banner.png is displayed; here it is one of the app's own
		// drawables.
		LocalServer.put("house/banner.png", Files.readAllBytes(new File("src/main/res/drawable/lock_gold.png").toPath()));
		ActivityMain main = startMain();
		// Three seconds of looper time let the banner fetch and its display complete.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		View banner = main.findViewById(R.id.houseAd);
		assertEquals(View.VISIBLE, banner.getVisibility());
		banner.performClick();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://search?q=pub:zozo", store.getDataString());
		assertEquals(View.VISIBLE, daily().get().findViewById(R.id.houseAd).getVisibility());

		// With nothing served, the daily screen hides the banner.
		LocalServer.put("house/banner.png", null);
		assertEquals(View.GONE, daily().get().findViewById(R.id.houseAd).getVisibility());
	}

	/** Serves the daily file of daysAgo, written by the app's exporter, holding puzzle id. */
	private static void serveDaily(int daysAgo, int id) throws Exception {
		Puzzle p = new Puzzle(id);
		p.addQuestion(new Question("أكبر كوكب", "مشتري", 2, 3));
		p.addQuestion(new Question("عاصمة مصر", "القاهرة", 2, 5));
		// A negative daysAgo gives a future date, which the test for the device's tomorrow uses.
		Date day = new Date(System.currentTimeMillis() - daysAgo * DAY);
		// go is private and static, so it is called by reflection; it writes the file under
		// 7wordsDaily on external storage, and those bytes are then served under sevenwords/daily
		// with the same name.
		ReflectionHelpers.callStaticMethod(DailyPuzzlesExporter.class, "go",
				ClassParameter.from(List.class, List.of(p)), ClassParameter.from(Date.class, day));
		String name = DailyUtils.dateToFileName(day);
		File written = new File(Environment.getExternalStorageDirectory(), "7wordsDaily/" + name);
		LocalServer.put("sevenwords/daily/" + name, Files.readAllBytes(written.toPath()));
	}

	private String badge() {
		// Builds a fresh main screen on each call, so the badge reflects the status just recorded.
		TextView badge = (TextView) startMain().findViewById(R.id.newItemsCount);
		return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
	}

	private static ActivityMain startMain() {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		// Lets background results, such as fetched settings and version checks, reach the screen
		// before it is returned.
		idle();
		return main;
	}

	/** The daily screen, reached from a main screen of this process. */
	private ActivityController<ActivityDailyPuzzle> daily() {
		app.mainActivityCreated();
		// Returns the controller rather than the activity, so tests can pause and resume the
		// screen.
		ActivityController<ActivityDailyPuzzle> controller = Robolectric.buildActivity(ActivityDailyPuzzle.class).setup();
		idle();
		return controller;
	}

	private static View cell(Activity daily, int i) {
		return daily.findViewById(CELLS[i]);
	}

	private static View cellView(Activity daily, int i, int id) {
		return cell(daily, i).findViewById(id);
	}

	private static String text(Activity daily, int i, int id) {
		return ((TextView) cellView(daily, i, id)).getText().toString();
	}

	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
