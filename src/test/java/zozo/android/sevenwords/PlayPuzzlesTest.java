/*
 * Drives the game's screens under Robolectric the way a player would: most tests start the main
 * screen and follow the intent its start button sends on to the packs list, the level chooser and
 * the game, asserting views, dialogs, toasts and queued intents at each step. Each later screen is
 * built from the intent the previous one recorded, so its extras are the ones the app really
 * sends. The helpers advance the main looper so posted work and animations run, and they walk
 * dialog view trees to read their text and press their first button. Progress lives in the
 * application's gameStatus and coinsManager, which tests read and change directly; they rely on
 * Robolectric giving each test a fresh application.
 */
package zozo.android.sevenwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import zozo.android.common.views.MyGridLayout;
import zozo.android.model.CoinsManager;
import zozo.android.model.GameState;
import zozo.android.model.Puzzle;
import zozo.android.model.Question;

/** A new player's way through the packs, the levels and the game, started from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayPuzzlesTest {

	@Test
	public void packsListShowsPacksAndOpensOnlyTheOpenOne() {
		ActivityPacks packs = packs();
		ListView list = packs.findViewById(R.id.packsList);
		// With nothing solved there are two pack rows: the first is open and shows zero of ten
		// solved, and the second shows its lock.
		assertEquals(2, list.getAdapter().getCount());
		View first = row(list, 0), second = row(list, 1);
		assertEquals("1", text(first, R.id.packNumber));
		assertEquals("البداية", text(first, R.id.packName));
		assertEquals("0/10", text(first, R.id.solved));
		assertEquals(View.INVISIBLE, first.findViewById(R.id.lock).getVisibility());
		assertEquals("2", text(second, R.id.packNumber));
		assertEquals("التحدي", text(second, R.id.packName));
		assertEquals(View.VISIBLE, second.findViewById(R.id.lock).getVisibility());

		// getNextStartedActivity removes the intent it returns, so null here means the locked row
		// queued no activity at all.
		list.performItemClick(second, 1, 1);
		assertEquals("المجموعة مغلقة", alertTitle());
		assertNull(shadowOf(packs).getNextStartedActivity());

		list.performItemClick(first, 0, 0);
		Intent levels = shadowOf(packs).getNextStartedActivity();
		assertEquals(ActivityLevelChooser.class.getName(), levels.getComponent().getClassName());
		// The first pack spans zero-based levels 0 through 9 inclusive, which matches the ten in
		// the "0/10" count.
		assertEquals(0, levels.getIntExtra("startLevel", -1));
		assertEquals(9, levels.getIntExtra("lastLevel", -1));
		assertEquals("البداية", levels.getStringExtra("groupName"));
	}

	@Test
	public void aSolvedPackRowReusedForAnUnsolvedPackShowsItsCount() {
		// Marks all ten non-daily puzzles of the first pack solved before the list is built, so
		// the first row draws the solved mark.
		for (int i = 0; i < 10; i++)
			app().gameStatus.markSolved(i, false);
		ListView list = packs().findViewById(R.id.packsList);
		View row = row(list, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.vMark).getVisibility());
		// Passes the solved row back as convertView for position 1, as a ListView does when it
		// recycles rows; the adapter must reset vMark and the count, or the second pack would keep
		// the first pack's mark.
		row = list.getAdapter().getView(1, row, list);
		assertEquals(View.INVISIBLE, row.findViewById(R.id.vMark).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.solved).getVisibility());
		assertEquals("0/10", text(row, R.id.solved));
	}

	@Test
	public void levelChooserOpensOnlyThePlayableLevel() {
		ActivityLevelChooser chooser = openChooser().get();
		assertEquals("البداية", ((TextView) chooser.findViewById(R.id.title)).getText().toString());
		MyGridLayout grid = chooser.findViewById(R.id.gridview);
		assertEquals(10, grid.getChildCount());
		// With nothing solved, only level 1 (index 0) is playable and the next tile is locked.
		assertTile(grid.getChildAt(0), "playable");
		assertTile(grid.getChildAt(1), "locked");
		// In the default locale level 1 sits at the top left: its right edge lies at or before
		// level 2's left edge.
		assertTrue(grid.getChildAt(0).getRight() <= grid.getChildAt(1).getLeft()); // level 1 top left
		assertEquals(0, grid.getChildAt(0).getTop());

		grid.getChildAt(1).performClick();
		assertEquals("المرحلة مغلقة", alertTitle());
		assertNull(shadowOf(chooser).getNextStartedActivity());

		grid.getChildAt(0).performClick();
		Intent game = shadowOf(chooser).getNextStartedActivity();
		assertEquals(ActivityGame.class.getName(), game.getComponent().getClassName());
		// The game receives only the zero-based puzzle index.
		assertEquals(0, game.getIntExtra("puzzleIndex", -1));
	}

	@Test
	@Config(qualifiers = "ar")
	public void levelGridRunsRightToLeftInArabic() {
		MyGridLayout grid = openChooser().get().findViewById(R.id.gridview);
		View first = grid.getChildAt(0), second = grid.getChildAt(1);
		assertEquals(0, first.getTop());
		// Every other tile's left edge is at or left of level 1's, so level 1 takes the rightmost
		// column of the top row, and level 2 shares that row wholly to its left.
		for (int i = 1; i < grid.getChildCount(); i++) // level 1 is top right
			assertTrue(grid.getChildAt(i).getLeft() <= first.getLeft());
		assertEquals(first.getTop(), second.getTop());
		assertTrue(second.getRight() <= first.getLeft());
	}

	@Test
	public void checkSolvesRightAnswerAndRejectsWrongOne() {
		// Index 1 is used because index 0 starts the guided training flow.
		ActivityGame game = openGame(1);
		Puzzle puzzle = app().gameStatus.getPuzzle(1, false);
		ListView clues = game.findViewById(R.id.questions);
		assertEquals(7, clues.getAdapter().getCount());
		assertEquals(20, grid(game).getChildCount());
		// Index 19 is row 4, column 3 of a 4-wide grid, so its left is 3 widths and its top 4
		// heights; this holds only for equal cells with no spacing.
		View last = grid(game).getChildAt(19); // 20 syllables in 5 rows of 4
		assertTrue(last.getWidth() > 0 && last.getHeight() > 0);
		assertEquals(3 * last.getWidth(), last.getLeft());
		assertEquals(4 * last.getHeight(), last.getTop());
		Question q = puzzle.getQuestions().get(0);
		assertEquals(q.getClue(), text(row(clues, 0), R.id.clue));
		// An unsolved clue row shows the answer's letter count followed by a word, not the answer
		// itself.
		assertEquals(q.getAnswerLength() + " أحرف", text(row(clues, 0), R.id.answer));

		// nothing picked: check does nothing
		click(game, R.id.checkButton);
		// The latest toast is null only if no toast has been shown yet in this test.
		assertNull(ShadowToast.getTextOfLatestToast());

		// a wrong word: the error toast, the syllables come back, and "مشتري" gets the letters-count tip
		View wrong = tap(game, "مش", "تري");
		// A tapped syllable is hidden but keeps its cell until the word is checked or cleared.
		assertEquals(View.INVISIBLE, wrong.getVisibility());
		click(game, R.id.checkButton);
		assertEquals("خطأ", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, wrong.getVisibility());
		assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("عدد حروف الجواب"));
		assertEquals(0, puzzle.numOfSolved());
		// The tip dialog is dismissed so that later dialog reads do not see it.
		closeDialog();

		// the clear button frees the picked syllables
		View picked = tap(game, q.getSyllables().get(0));
		assertEquals(q.getSyllables().get(0), word(game));
		// In the game this id is the clear button; on level tiles the same id is the solved mark
		// that assertTile checks.
		click(game, R.id.xMark);
		assertEquals("", word(game));
		assertEquals(View.VISIBLE, picked.getVisibility());

		// the right answer solves the question, and its row shows the answer
		solve(game, q);
		assertTrue(q.isSolved());
		assertEquals("أحسنت", ShadowToast.getTextOfLatestToast());
		assertEquals(q.getAnswer(), text(row(clues, 0), R.id.answer));
		// The tile freed by the clear button is taken again by solve and stays hidden once its
		// word is accepted.
		assertEquals(View.INVISIBLE, picked.getVisibility());
	}

	@Test
	public void solvingAllSevenShowsResultAndOpensNextLevel() {
		// The chooser's controller is kept so it can be restarted after the game finishes and then
		// redraw its tiles from the saved progress.
		ActivityController<ActivityLevelChooser> chooser = openChooser();
		grid(chooser.get()).getChildAt(0).performClick();
		Intent toGame = shadowOf(chooser.get()).getNextStartedActivity();
		// Stops the chooser as the system would when the game covers it; restart() later requires
		// a stopped activity.
		chooser.pause().stop();
		ActivityGame game = Robolectric.buildActivity(ActivityGame.class, toGame).setup().get();
		idle(3000);
		List<Question> questions = app().gameStatus.getPuzzle(0, false).getQuestions();
		// Each pass first dismisses any dialog the previous step left open, then plays one answer
		// through the grid.
		for (Question q : questions.subList(0, 6)) {
			closeDialog();
			solve(game, q);
		}
		closeDialog();
		// The last answer is checked without click(), so the looper does not advance and the
		// finishing animation can be seen still running, with no dialog showing.
		tap(game, questions.get(6).getSyllables().toArray(new String[0]));
		game.findViewById(R.id.checkButton).performClick();
		assertTrue(game.animInProgress);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		idle(3000);
		assertFalse(game.animInProgress);
		assertEquals(View.VISIBLE, game.findViewById(R.id.wellDone).getVisibility());
		Dialog result = ShadowDialog.getLatestDialog();
		assertTrue(result.isShowing());
		assertTrue(dialogText(result).contains("أنهيت المرحلة الأولى"));
		// The result dialog's first button closes the game.
		button(result).performClick();
		assertTrue(game.isFinishing());

		// After resume the chooser redraws: level 1 is solved, level 2 is now playable, and level
		// 3 stays locked.
		chooser.restart().start().resume();
		assertTile(grid(chooser.get()).getChildAt(0), "solved");
		assertTile(grid(chooser.get()).getChildAt(1), "playable");
		assertTile(grid(chooser.get()).getChildAt(2), "locked");
	}

	@Test
	public void nextPuzzleHandlerLoadsTheNextPuzzle() {
		ActivityGame game = openGame(1);
		// The banner refresher is a private field, so it is read through reflection and compared
		// after the switch.
		AutoRefresher banner = ReflectionHelpers.getField(game, "adMarvelBannerRefresh");
		click(game, R.id.nextPuzzle);
		idle(3000);
		// Moving on from index 1 loads index 2, which the title numbers as puzzle 3.
		assertEquals("سبع كلمات - لغز 3", text(game, R.id.title));
		// the new puzzle's banner replaces the old refresher, which stops
		assertNotSame(banner, ReflectionHelpers.getField(game, "adMarvelBannerRefresh"));
		assertTrue(ReflectionHelpers.<Boolean>getField(banner, "cancelled"));
		Puzzle next = app().gameStatus.getPuzzle(2, false);
		assertEquals(next.getQuestions().get(0).getClue(),
				text(row((ListView) game.findViewById(R.id.questions), 0), R.id.clue));
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < grid(game).getChildCount(); i++)
			shown.add(((TextView) grid(game).getChildAt(i)).getText().toString());
		// Both lists are sorted so that the comparison ignores where the grid places each tile,
		// while repeated syllables still count.
		List<String> expected = new ArrayList<>(next.getAllSyllables());
		Collections.sort(shown);
		Collections.sort(expected);
		assertEquals(expected, shown);
	}

	@Test
	public void trainingPuzzleLeadsThePlayerThroughTheFirstAnswer() {
		// Index 0 is the training level, and it opens with a chain of guided dialogs that
		// dialogTitle reads one by one.
		ActivityGame game = openGame(0);
		assertEquals("هذه المرحلة عبارة عن تمرين", dialogTitle());
		button(ShadowDialog.getLatestDialog()).performClick();
		assertEquals("طريقة ادخال الجواب", dialogTitle());
		for (int i = 0; i < grid(game).getChildCount(); i++) {
			TextView v = (TextView) grid(game).getChildAt(i);
			String t = v.getText().toString();
			// During the guided step, only the two syllables of the first answer are enabled.
			assertEquals(t, t.equals("مر") || t.equals("حبا"), v.isEnabled());
		}
		tap(game, "مر", "حبا");
		assertEquals("احسنت", dialogTitle());
		String check = ((Button) game.findViewById(R.id.checkButton)).getText().toString();
		// The message names the check button by its current label, so the test reads the label
		// instead of a fixed string; the trailing space makes the whole label match.
		assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("الزر " + check + " "));
		click(game, R.id.checkButton);
		assertEquals("احسنت قمت بحل السؤال الاول", dialogTitle());
		// Once the first answer is checked, the guide releases the grid and every tile is enabled
		// again.
		for (int i = 0; i < grid(game).getChildCount(); i++)
			assertTrue(grid(game).getChildAt(i).isEnabled());
	}

	@Test
	public void trainingGoesOnWhenItsFirstMessageIsClosedWithBack() {
		ActivityGame game = openGame(0);
		// cancel() closes the dialog as the back key would; the flow must still move on to its
		// next step.
		ShadowDialog.getLatestDialog().cancel();
		idle(1000);
		assertEquals("طريقة ادخال الجواب", dialogTitle());
		tap(game, "مر", "حبا");
		assertEquals("احسنت", dialogTitle());
	}

	@Test
	public void muteThemeSilencesTheSounds() {
		SoundEffect sounds = new SoundEffect(app(), SoundEffect.SoundTheme.Mute);
		sounds.playSound(SoundEffect.CORRECT_WORD);
		SoundPool pool = ReflectionHelpers.getField(sounds, "soundPool");
		// With the mute theme, playSound must not reach the SoundPool.
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.positive_correct_answer_ding));
	}

	@Test
	public void progressSurvivesAppRestart() {
		// Index 0 is marked solved so that, after the reload, level 1 shows as solved and level 2
		// as playable.
		app().gameStatus.markSolved(0, false);
		ActivityGame game = openGame(1);
		Question q = app().gameStatus.getPuzzle(1, false).getQuestions().get(2);
		solve(game, q);
		app().coinsManager.spendCoins(3);
		int coins = app().coinsManager.getCoinsTotal();

		// a new process reads the same files as AppObject.onCreate
		app().gameStatus = GameState.fromFile(app(), "gameState");
		app().coinsManager = CoinsManager.fromFile(app(), "coins");
		assertEquals(coins, app().coinsManager.getCoinsTotal());
		ActivityPacks packs = packs();
		// One of the first pack's ten puzzles is solved.
		assertEquals("1/10", text(row((ListView) packs.findViewById(R.id.packsList), 0), R.id.solved));
		ActivityLevelChooser chooser = openChooser(packs).get();
		assertTile(grid(chooser).getChildAt(0), "solved");
		assertTile(grid(chooser).getChildAt(1), "playable");
		ActivityGame again = openGame(1);
		assertEquals(q.getAnswer(), text(row((ListView) again.findViewById(R.id.questions), 2), R.id.answer));
	}

	// ---------------------------------------------------------------------------------------------

	private static AppObject app() {
		// Robolectric's application is the manifest's AppObject class, so this cast holds.
		return (AppObject) org.robolectric.RuntimeEnvironment.getApplication();
	}

	private static void idle(long ms) {
		// Runs every task posted to the main looper that falls due within the given time,
		// including delayed ones.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Starts the main screen and taps its start button; gives the intent it sent. */
	private static Intent fromMain() {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		// The main screen's posted startup work runs before the start button is tapped.
		idle(3000);
		main.findViewById(R.id.startGame).performClick();
		Intent packs = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityPacks.class.getName(), packs.getComponent().getClassName());
		return packs;
	}

	private static ActivityPacks packs() {
		return Robolectric.buildActivity(ActivityPacks.class, fromMain()).setup().get();
	}

	private static ActivityController<ActivityLevelChooser> openChooser() {
		return openChooser(packs());
	}

	/** Taps the first pack */
	private static ActivityController<ActivityLevelChooser> openChooser(ActivityPacks packs) {
		ListView list = packs.findViewById(R.id.packsList);
		list.performItemClick(row(list, 0), 0, 0);
		// Built from the intent the packs list queued, so the chooser gets the pack's extras
		// (levels 0 to 9).
		return Robolectric.buildActivity(ActivityLevelChooser.class, shadowOf(packs).getNextStartedActivity()).setup();
	}

	private static ActivityGame openGame(int index) {
		fromMain();
		// Skips the packs list and the chooser and builds the game directly, so no level lock is
		// checked on the way; fromMain runs first so the main screen's startup has taken place.
		Intent i = new Intent(app(), ActivityGame.class).putExtra("puzzleIndex", index);
		ActivityGame game = Robolectric.buildActivity(ActivityGame.class, i).setup().get();
		// Five seconds let the game's delayed startup posts and opening dialogs run.
		idle(5000);
		return game;
	}

	private static MyGridLayout grid(android.app.Activity a) {
		// Both screens use MyGridLayout, but under different ids.
		return a.findViewById(a instanceof ActivityGame ? R.id.syllablesGrid : R.id.gridview);
	}

	/** Taps, as a player, a shown syllable with each text; gives the last one tapped. */
	private static View tap(ActivityGame game, String... syllables) {
		View tapped = null;
		for (String s : syllables) {
			tapped = null;
			// Picks the first tile that is visible, enabled and has that text; hidden and disabled
			// tiles are skipped, so a repeated syllable picks a different tile each time.
			for (int i = 0; i < grid(game).getChildCount() && tapped == null; i++) {
				View v = grid(game).getChildAt(i);
				if (v.getVisibility() == View.VISIBLE && v.isEnabled() && s.equals(((TextView) v).getText().toString()))
					tapped = v;
			}
			assertNotNull("no syllable " + s, tapped);
			tapped.performClick();
			// Idling after each tap lets its animation and any dialog it triggers finish before
			// the next tap.
			idle(1000);
		}
		return tapped;
	}

	private static void solve(ActivityGame game, Question q) {
		tap(game, q.getSyllables().toArray(new String[0]));
		click(game, R.id.checkButton);
	}

	private static void click(android.app.Activity a, int id) {
		a.findViewById(id).performClick();
		idle(1000);
	}

	private static void closeDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Does nothing when no dialog exists or the latest one is already closed.
		if (d != null && d.isShowing())
			d.dismiss();
	}

	private static View row(ListView list, int pos) {
		// Builds each row fresh, with no convertView, so no recycled state leaks into it.
		return list.getAdapter().getView(pos, null, list);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(android.app.Activity a, int id) {
		return text((View) a.findViewById(id).getParent(), id);
	}

	/** The typed word, shown between the check and clear buttons (the clue rows have an answer too) */
	private static String word(ActivityGame game) {
		// The lookup is limited to the check button's parent, so an answer view inside a clue row
		// is never picked up.
		return text((View) game.findViewById(R.id.checkButton).getParent(), R.id.answer);
	}

	private static void assertTile(View tile, String state) {
		// The state name doubles as the assertion message. A locked tile shows only its lock, a
		// solved tile shows its number and xMark, and a playable tile shows only its number.
		assertEquals(state, state.equals("locked") ? View.INVISIBLE : View.VISIBLE,
				tile.findViewById(R.id.levelNum).getVisibility());
		assertEquals(state, state.equals("locked") ? View.VISIBLE : View.INVISIBLE,
				tile.findViewById(R.id.lock).getVisibility());
		assertEquals(state, state.equals("solved") ? View.VISIBLE : View.INVISIBLE,
				tile.findViewById(R.id.xMark).getVisibility());
	}

	private static CharSequence alertTitle() {
		// Fails with a clear assertion, not a NullPointerException, when no alert has been shown.
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle();
	}

	private static String dialogTitle() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// The title is taken as the first non-button text in view order, and the dialog must still
		// be showing.
		return dialogText(d).split("\n")[0];
	}

	private static String dialogText(Dialog d) {
		return collect(d.getWindow().getDecorView(), new StringBuilder()).toString();
	}

	private static StringBuilder collect(View v, StringBuilder sb) {
		// Buttons are skipped because Button extends TextView, and their labels would otherwise
		// mix into the message text; children are visited depth first, in order.
		if (v instanceof TextView && !(v instanceof Button))
			sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), sb);
		return sb;
	}

	private static Button button(Dialog d) {
		return find(d.getWindow().getDecorView());
	}

	private static Button find(View v) {
		// Returns the first Button found depth first, or null if there is none.
		if (v instanceof Button)
			return (Button) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = find(((ViewGroup) v).getChildAt(i));
				if (b != null)
					return b;
			}
		return null;
	}
}
