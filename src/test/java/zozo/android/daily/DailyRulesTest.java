/*
 * Exercises the daily-puzzle rules under Robolectric: calendar day counting, date-based file names
 * and URLs, the stored last-download time, decoding of downloaded files, and which of the three
 * daily cells on ActivityDailyPuzzle show a lock. AsyncTasks run inline and the main looper is
 * idled after opening or resuming the screen, so the lock state is settled when read. Dates are
 * built through at(), which clears a Calendar and sets a day and hour in the default zone.
 */
package zozo.android.daily;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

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

import zozo.android.common.globalconf.GlobalConf;
import zozo.android.model.Puzzle;
import zozo.android.model.Question;
import zozo.android.sevenwords.ActivityDailyPuzzle;
import zozo.android.sevenwords.AppObject;
import zozo.android.sevenwords.R;
import zozo.android.util.Base64;
import zozo.android.util.Base64DecoderException;

@RunWith(RobolectricTestRunner.class)
public class DailyRulesTest {
	private static final long DAY = 24 * 3600 * 1000L;
	private AppObject app;

	@Before
	public void setUp() {
		// Runs AsyncTask work on the calling thread, so background loading finishes before the
		// asserts run.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		app = (AppObject) RuntimeEnvironment.getApplication();
	}

	@Test
	public void diffInDaysCountsCalendarDaysAcrossYearEnds() {
		// Compares against java.time for every day from late 2022 through 2025, from a start on
		// either side of the 2024 year end.
		for (LocalDate start : new LocalDate[] { LocalDate.of(2023, 12, 30), LocalDate.of(2025, 1, 2) })
			for (LocalDate end = LocalDate.of(2022, 12, 25); end.getYear() < 2026; end = end.plusDays(1))
				assertEquals(start + " to " + end, ChronoUnit.DAYS.between(start, end),
						DailyUtils.diffInDays(at(start, 12), at(end, 12)));
		// Time of day does not count.
		assertEquals(1, DailyUtils.diffInDays(at(LocalDate.of(2024, 12, 31), 23), at(LocalDate.of(2025, 1, 1), 0)));
		assertEquals(0, DailyUtils.diffInDays(at(LocalDate.of(2024, 12, 31), 0), at(LocalDate.of(2024, 12, 31), 23)));
	}

	@Test
	public void fileNamesAndUrlsNameTheDay() {
		Date jan1 = at(LocalDate.of(2025, 1, 1), 12).getTime();
		Locale device = Locale.getDefault();
		// Under an Arabic default locale the file name must still use ASCII digits, so the locale
		// is switched for this check and restored in finally.
		Locale.setDefault(new Locale("ar", "EG"));
		try {
			assertEquals("puzzle_05_01_2025.txt", DailyUtils.dateToFileName(at(LocalDate.of(2025, 1, 5), 12).getTime()));
		} finally {
			Locale.setDefault(device);
		}
		assertEquals(GlobalConf.SERVER + "sevenwords/daily/puzzle_31_12_2024.txt", DailyUtils.RelativeDay.YESTERDAY.getUrl(jan1));
		// Two days before 1 March 2024 is 28 February, because 2024 has a 29 February.
		assertEquals(GlobalConf.SERVER + "sevenwords/daily/puzzle_28_02_2024.txt",
				DailyUtils.RelativeDay.BEFORE_YESTERDAY.getUrl(at(LocalDate.of(2024, 3, 1), 12).getTime()));
		assertEquals("puzzle_01_01_2025.txt", new DailyPuzzle(DailyUtils.RelativeDay.TODAY, null, app, jan1).getFileName(jan1));
		assertEquals("اليوم", DailyUtils.RelativeDay.TODAY.getPresentiveName(jan1));
		assertEquals("الثلاثاء", DailyUtils.RelativeDay.YESTERDAY.getPresentiveName(jan1));
	}

	@Test
	public void dailyStatusKeepsTheLatestDownload() throws Exception {
		DailyStatus status = DailyStatus.fromFile(app, "status");
		assertEquals(0, status.getLastDownloadTime().getTimeInMillis());
		// A later call with an earlier time does not lower the stored value.
		status.recordDownload(2000);
		status.recordDownload(1000);
		assertEquals(2000, DailyStatus.fromFile(app, "status").getLastDownloadTime().getTimeInMillis());
		try (FileOutputStream out = app.openFileOutput("status", Context.MODE_PRIVATE)) {
			out.write("broken".getBytes());
		}
		// A corrupt status file reads back as time 0 instead of throwing.
		assertEquals(0, DailyStatus.fromFile(app, "status").getLastDownloadTime().getTimeInMillis());
	}

	@Test
	public void decoderReadsTheExportedForm() throws Exception {
		String json = "{\"puzzle_id\":\"1000007\",\"questions\":[{\"clue\":\"كوكب\",\"syllables\":[\"مش\",\"تري\"]}]}";
		// The encoded form is a two-letter prefix followed by base64 of the UTF-8 JSON; bad base64
		// throws Base64DecoderException.
		assertEquals(json, Decoder.decode("km" + Base64.encode(json.getBytes(UTF_8))));
		assertThrows(Base64DecoderException.class, () -> Decoder.decode("km*not base64*"));
	}

	@Test
	public void olderDaysOpenAfterTheNewerOnesOrOnceStarted() {
		storeDailies();
		ActivityController<ActivityDailyPuzzle> controller = open();
		// Only today opens at first. Each older day opens once the newer ones are solved, or once
		// it has been started.
		assertEquals("unlocked, locked, locked", locks(controller.get()));

		app.gameStatus.markSolved(0, true);
		resume(controller);
		assertEquals("unlocked, unlocked, locked", locks(controller.get()));
		controller.get().findViewById(R.id.DailyPuzz2).performClick();
		assertEquals("هذه المرحلة مغلقة عليك حل لغز الأمس واليوم أولاً",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// Solving one question of the oldest day counts as starting it and opens its cell.
		app.gameStatus.getPuzzle(2, true).getQuestions().get(0).solved();
		resume(controller);
		assertEquals("unlocked, unlocked, unlocked", locks(controller.get()));
	}

	@Test
	public void aClockSetThreeDaysBackLocksEveryDay() {
		storeDailies();
		// A last download two days ahead of the device clock still leaves today open. Three days
		// ahead locks every cell and shows a dialog.
		app.dailyStatus.recordDownload(System.currentTimeMillis() + 2 * DAY);
		assertEquals("unlocked, locked, locked", locks(open().get()));

		app.dailyStatus.recordDownload(System.currentTimeMillis() + 3 * DAY);
		assertEquals("locked, locked, locked", locks(open().get()));
		assertEquals("اضبط ساعة جهازك ثم عد للعبة", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** Stored copies of the three days, as a download leaves them. */
	private void storeDailies() {
		for (int i = 0; i < 3; i++) {
			Puzzle p = new Puzzle(1000060 - i);
			p.addQuestion(new Question("أكبر كوكب", "مشتري", 2, 3));
			// Files are named for today and the two days before, with ids counting down from
			// 1000060.
			Puzzle.saveToFile(p, app, DailyUtils.dateToFileName(new Date(System.currentTimeMillis() - i * DAY)));
		}
	}

	private ActivityController<ActivityDailyPuzzle> open() {
		app.mainActivityCreated();
		ActivityController<ActivityDailyPuzzle> controller = Robolectric.buildActivity(ActivityDailyPuzzle.class).setup();
		// Idling runs posted main-thread work so the cells reflect the loaded state.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** Back on the screen, e.g. from a game. */
	private static void resume(ActivityController<ActivityDailyPuzzle> controller) {
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String locks(Activity daily) {
		StringBuilder res = new StringBuilder();
		// Reads the lock overlay inside each cell: visible means locked.
		for (int cell : new int[] { R.id.DailyPuzz0, R.id.DailyPuzz1, R.id.DailyPuzz2 })
			res.append(res.length() > 0 ? ", " : "").append(
					daily.findViewById(cell).findViewById(R.id.lock).getVisibility() == View.VISIBLE ? "locked" : "unlocked");
		return res.toString();
	}

	private static Calendar at(LocalDate day, int hour) {
		Calendar c = Calendar.getInstance();
		// clear drops the current time's minutes, seconds and milliseconds, so only the given day
		// and hour remain.
		c.clear();
		c.set(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth(), hour, 0);
		return c;
	}
}
