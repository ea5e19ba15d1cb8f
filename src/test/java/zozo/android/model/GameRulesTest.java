/*
 * Checks the model rules under Robolectric: the built-in PuzzlesDb with and without its training
 * puzzle, and PacksManager's split of levels into packs of ten. It also covers GameState's unlock
 * order, reset and persistence, Question syllable splitting and exposure, Puzzle copying and
 * answer checking, and CoinsManager's stored balance. Many tests reopen state with fromFile to
 * prove what was written, then overwrite the file with garbage to show that a fresh default is
 * returned. The "userProfile" preference "version" decides whether the training puzzle heads the
 * regular list.
 */
package zozo.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import generator.Checks;
import generator.PuzzleData;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import zozo.android.common.utils.SharedPrefUtils;

/** The rules the game screens rest on: puzzles, progress, packs, and what is kept on disk. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void builtInPuzzlesStartWithTrainingAndPassTheChecks() {
		PuzzlesDb db = new PuzzlesDb(true);
		Puzzle training = db.get(0, false);
		assertEquals(1000, training.getId());
		assertEquals("مرحبا", training.getQuestions().get(0).getAnswer());
		assertEquals(Arrays.asList("مر", "حبا"), training.getQuestions().get(0).getSyllables());
		// a player who forms "مشتري" in the next puzzle gets the letters-count tip
		assertTrue(String.join("", db.get(1, false).getAllSyllables()).contains("مشتري"));
		// Without training the list is one shorter and shifted by one, so index 0 there is index 1
		// here.
		assertEquals(db.size() - 1, new PuzzlesDb(false).size());
		assertEquals(db.get(1, false).getId(), new PuzzlesDb(false).get(0, false).getId());

		Checks.go(db.getPuzzles());
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Checks"))
			assertFalse(item.msg, item.msg.contains("breaks"));

		// groups_array names every pack (load reads one name per pack)
		PacksManager packs = new PacksManager(ctx);
		packs.load(db.size(), 0);
		assertEquals(2, packs.getPacks().size());
	}

	@Test
	public void packsOpenOnceEveryEarlierLevelIsSolved() {
		PacksManager packs = new PacksManager(ctx);
		// 20 levels make two packs of ten, levels 0 to 9 and 10 to 19. With 9 solved, the first
		// pack is unfinished and the second closed, and load returns 1.
		assertEquals(1, packs.load(20, 9));
		Pack first = packs.getPacks().get(0), second = packs.getPacks().get(1);
		assertEquals(9, first.numOfSolved);
		assertFalse(first.isSolved);
		assertFalse(second.isOpen);
		assertEquals(0, second.numOfSolved);
		assertEquals(2, second.number);
		assertEquals(10, second.startLevel);
		assertEquals(19, second.lastLevel);
		assertEquals("التحدي", second.name);

		// a partial last pack counts
		assertEquals(2, packs.load(15, 13));
		first = packs.getPacks().get(0);
		second = packs.getPacks().get(1);
		assertTrue(first.isSolved);
		assertEquals(10, first.numOfSolved);
		assertTrue(second.isOpen);
		assertEquals(3, second.numOfSolved);
		assertEquals(14, second.lastLevel);
		assertEquals(2, packs.getPacks().size());
	}

	@Test
	public void solvingOpensTheNextLevelUntilNoneAreLeft() {
		GameState state = GameState.fromFile(ctx, "gs");
		assertTrue(state.isPlayable(0));
		assertFalse(state.isPlayable(1));
		assertFalse(state.isPuzzleSolved(0));

		state.markSolved(0, false);
		assertTrue(state.isPuzzleSolved(0));
		assertTrue(state.isPlayable(1));
		assertFalse(state.isPuzzleSolved(1));
		assertFalse(state.isPlayable(2));
		// getNumOfSolved follows the highest solved level. After level 4 it is 5 even though
		// levels 1 and 3 were never marked, so level 5 becomes playable but not 6.
		state.markSolved(4, false);
		state.markSolved(2, false);
		assertEquals(5, state.getNumOfSolved());
		assertTrue(state.isPlayable(5));
		assertFalse(state.isPlayable(6));

		int last = state.getTotalCount() - 1;
		state.markSolved(last - 1, false);
		assertTrue(state.hasMore());
		state.markSolved(last, false);
		assertFalse(state.hasMore());

		Puzzle daily = new Puzzle(777);
		state.addDailyPuzzle(3, daily);
		state.markSolved(3, true);
		assertTrue(state.isDailyPuzzleSolved(777));
		assertEquals(1, state.getNumOfDailySolved());
		// Total solved adds the daily to the regular count: last+1 regular plus one daily gives
		// last+2.
		assertEquals(last + 2, state.getTotalSolved());
	}

	@Test
	public void resetClearsRegularProgressOnly() {
		// Version 1 marks an existing profile, whose list starts at puzzle 1 with no training
		// puzzle.
		SharedPrefUtils.setIntValue(ctx, "userProfile", "version", 1);
		GameState state = GameState.fromFile(ctx, "gs");
		assertEquals(1, state.getPuzzles().get(0).getId());
		state.markSolved(3, false);
		state.addDailyPuzzle(0, new Puzzle(555));
		state.markSolved(0, true);

		// reset clears regular progress, on disk too, and puts the training puzzle back first, but
		// keeps daily results.
		state.reset();
		assertEquals(0, state.getNumOfSolved());
		assertFalse(state.isPlayable(1));
		assertTrue(state.isDailyPuzzleSolved(555));
		assertEquals(1000, state.getPuzzles().get(0).getId());
		assertEquals(0, GameState.fromFile(ctx, "gs").getNumOfSolved());
	}

	@Test
	public void aPlayerWithSavedProgressButNoProfileGetsNoTrainingPuzzle() {
		GameState.fromFile(ctx, "gs").markSolved(0, false);
		SharedPrefUtils.setIntValue(ctx, "userProfile", "version", 0);
		// Saved progress with version 0 is treated as an existing player: there is no training
		// puzzle, and the version is raised to 1.
		assertEquals(1, GameState.fromFile(ctx, "gs").getPuzzles().get(0).getId());
		assertEquals(1, SharedPrefUtils.getIntValue(ctx, "userProfile", "version"));

		// a new user keeps the training puzzle after a restart
		SharedPrefUtils.setIntValue(ctx, "userProfile", "version", 0);
		// The first read stands for the first launch; the second stands for the restart.
		GameState.fromFile(ctx, "other");
		assertEquals(1000, GameState.fromFile(ctx, "other").getPuzzles().get(0).getId());
	}

	@Test
	public void questionsAndPuzzlesSpellTheirAnswers() {
		Question garden = new Question("c1", "garden", 3, 3);
		// The numbers are syllable lengths. Spaces stay in syllables but are not counted in the
		// answer length, so "ice cream" gives "ice " and "cream" and length 8.
		Question ice = new Question("c2", "ice cream", 4, 5);
		Question cut = new Question("c3", "abcdef", 2, 3);
		assertEquals(Arrays.asList("gar", "den"), garden.getSyllables());
		// Lengths that add up to less than the answer cut it short: "abcdef" with 2 and 3 gives
		// "ab" and "cde".
		assertEquals(Arrays.asList("ab", "cde"), cut.getSyllables());
		assertEquals(8, ice.getAnswerLength());

		Puzzle p = new Puzzle(5);
		p.addQuestion(garden);
		p.addQuestion(ice);
		p.addSyllable("xx");
		assertEquals(Arrays.asList("gar", "den", "ice ", "cream", "xx"), p.getAllSyllables());
		assertEquals(5, p.getNumOfSyllables());
		assertSame(ice, p.checkAnswer("ice cream"));
		assertNull(p.checkAnswer("icecream"));
		assertEquals(1, p.getQuestionOrder(ice));

		garden.solved();
		assertEquals(Arrays.asList("ice ", "cream", "xx"), p.getUnusedSyllables());
		assertEquals(1, p.numOfSolved());
		assertFalse(p.allSolved());
		ice.solved();
		assertTrue(p.allSolved());

		PuzzleData data = new Gson().fromJson(
				"{\"puzzle_id\":\"7\",\"questions\":[{\"clue\":\"c\",\"syllables\":[\"مر\",\"حبا\"]}]}", PuzzleData.class);
		// A puzzle read from exported JSON rebuilds each answer by joining its syllables.
		Puzzle read = new Puzzle(data);
		assertEquals(7, read.getId());
		assertEquals("مرحبا", read.getQuestions().get(0).getAnswer());
		assertEquals(Arrays.asList("مر", "حبا"), read.getAllSyllables());
	}

	@Test
	public void syllablesAreExposedInOrderUntilResetOrCopy() {
		Question q = new Question("c", "garden", 2, 2, 2);
		assertFalse(q.hasExposedLetters());
		assertTrue(q.getExposedSyllables().isEmpty());
		// exposeSyllable gives the next syllable in order, and null once all are shown.
		assertEquals("ga", q.exposeSyllable());
		assertEquals("rd", q.exposeSyllable());
		assertEquals("gard", q.getExposedLetters());
		assertEquals(Arrays.asList("ga", "rd"), q.getExposedSyllables());
		assertFalse(q.allLettersExposed());
		assertEquals("en", q.exposeSyllable());
		assertTrue(q.allLettersExposed());
		assertNull(q.exposeSyllable());

		Puzzle p = new Puzzle(1);
		p.addQuestion(q);
		p.addSyllable("xx");
		q.solved();
		// The copy takes a new id and fresh questions with no solved or exposed state, and leaves
		// out the extra syllables.
		Puzzle copy = new Puzzle(p, 9);
		Question copied = copy.getQuestions().get(0);
		assertEquals(9, copy.getId());
		assertNotSame(q, copied);
		assertFalse(copied.isSolved() || copied.hasExposedLetters());
		assertEquals(Arrays.asList("ga", "rd", "en"), copy.getAllSyllables());

		// reset clears solved and exposed state, so exposure starts again from the first syllable.
		p.reset();
		assertFalse(q.isSolved());
		assertFalse(q.hasExposedLetters());
		assertEquals("ga", q.exposeSyllable());
	}

	@Test
	public void progressAndCoinsAreReadBackFromTheirFiles() throws Exception {
		GameState state = GameState.fromFile(ctx, "gs");
		Puzzle played = state.getPuzzle(1, false);
		// getPuzzle returns the same cached instance, so changes made to it are what the reopened
		// state reads back.
		assertSame(played, state.getPuzzle(1, false));
		played.getQuestions().get(0).solved();
		played.getQuestions().get(1).exposeSyllable();
		state.markSolved(0, false);

		GameState back = GameState.fromFile(ctx, "gs");
		assertEquals(1, back.getNumOfSolved());
		Puzzle again = back.getPuzzle(1, false);
		assertTrue(again.getQuestions().get(0).isSolved());
		assertTrue(again.getQuestions().get(1).hasExposedLetters());
		assertFalse(back.getPuzzle(2, false).getQuestions().get(0).isSolved());

		CoinsManager coins = CoinsManager.fromFile(ctx, "coins");
		assertEquals(14, coins.getCoinsTotal());
		coins.spendCoins(3);
		coins.awardCoins(5);
		// 14 − 3 + 5 = 16, read back from the file.
		assertEquals(16, CoinsManager.fromFile(ctx, "coins").getCoinsTotal());

		Puzzle.saveToFile(played, ctx, "stored");
		assertTrue(Puzzle.loadFromFile(ctx, "stored").getQuestions().get(0).isSolved());
		assertNull(Puzzle.loadFromFile(ctx, "missing"));

		// unreadable files give a fresh start
		for (String name : new String[] { "gs", "coins" })
			try (FileOutputStream out = ctx.openFileOutput(name, Context.MODE_PRIVATE)) {
				out.write("garbage".getBytes());
			}
		// Garbage files read back as defaults: no progress and the starting 14 coins.
		assertEquals(0, GameState.fromFile(ctx, "gs").getNumOfSolved());
		assertEquals(14, CoinsManager.fromFile(ctx, "coins").getCoinsTotal());
	}
}
