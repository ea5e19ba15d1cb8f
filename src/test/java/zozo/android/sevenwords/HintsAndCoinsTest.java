/*
 * Plays through hints and coins as a player meets them, from the third regular puzzle on.
 * startPuzzle solves the earlier puzzles, builds the game screen and lets the syllable animation
 * finish. The other helpers then tap list rows or dialog buttons and idle the looper, so each
 * click's effects are visible to the assertions. Tests go from opening the hint dialog, to paying
 * for a reveal, to the offers shown when coins run out, and end with coins earned through the
 * offer wall. The balance starts at 14, and the tests replace the application's video helper when
 * they need no video to be ready.
 */
package zozo.android.sevenwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sponsorpay.publisher.ofw.SPOfferWallActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import zozo.android.common.utils.SharedPrefUtils;
import zozo.android.model.Puzzle;
import zozo.android.model.Question;
import zozo.android.videoAdNetworks.VideoAdHelper;
import zozo.android.videoAdNetworks.VideoNetwork;

/** Hints and coins as a player meets them, from the third puzzle on. */
@RunWith(RobolectricTestRunner.class)
public class HintsAndCoinsTest {
	private AppObject app;

	@Before
	public void setUp() {
		app = (AppObject) RuntimeEnvironment.getApplication();
		app.mainActivityCreated();
	}

	/** Opens regular puzzle index after solving the ones before it, with its first questions solved. */
	private ActivityController<ActivityGame> startPuzzle(int index, int solvedQuestions) {
		// The earlier puzzles are marked solved, so the game treats index as a puzzle the player
		// has reached.
		for (int i = 0; i < index; i++)
			app.gameStatus.markSolved(i, false);
		Puzzle p = app.gameStatus.getPuzzle(index, false);
		for (int i = 0; i < solvedQuestions; i++)
			p.getQuestions().get(i).solved();
		app.gameStatus.save();
		Intent i = new Intent(app, ActivityGame.class).putExtra("puzzleIndex", index).putExtra("dailyPuzzle", false);
		ActivityController<ActivityGame> game = Robolectric.buildActivity(ActivityGame.class, i).setup();
		idle(5000); // the syllables appear one by one
		return game;
	}

	private ActivityGame openPuzzle(int index, int solvedQuestions) {
		return startPuzzle(index, solvedQuestions).get();
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * performItemClick runs the list's click listener for that row, and the short idle lets any
	 * dialog or result it starts appear.
	 */
	private static void clickRow(Activity act, int listId, int position) {
		ListView list = (ListView) act.findViewById(listId);
		list.performItemClick(list.getChildAt(position), position, position);
		idle(100);
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle(100);
	}

	/** A video helper whose networks have nothing ready, as when no video can be had. */
	private void noVideoReady(Activity act) {
		app.videoAdHelper = new VideoAdHelper(act, null) {
			@Override
			public int getReadyEcpm() {
				return 0;
			}

			@Override
			public VideoNetwork getReadyNetwork() {
				return null;
			}
		};
	}

	private void setRemote(String key, String value) {
		app.getSharedPreferences("globalconf", 0).edit().putString(key, value).commit();
	}

	/** The text view under root that shows exactly this text, or null. */
	private static TextView withText(View root, String text) {
		// Searches depth-first and returns the first match, so a label repeated later in the tree
		// is never returned.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	private Question question(int puzzle, int q) {
		return app.gameStatus.getPuzzle(puzzle, false).getQuestions().get(q);
	}

	@Test
	public void bulbListsCluesAndPickedClueOpensHintDialog() {
		ActivityGame game = openPuzzle(2, 0);
		question(2, 0).solved(); // solved in play, so no free-coins offer came up on opening

		game.findViewById(R.id.bulb).performClick();
		// The bulb opens ActivityHints for a result; the test builds that activity from the
		// recorded intent itself.
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(ActivityHints.class.getName(), started.intent.getComponent().getClassName());
		ActivityHints hints = Robolectric.buildActivity(ActivityHints.class, started.intent).setup().get();
		ListView list = (ListView) hints.findViewById(R.id.questionsHint);
		TextView solvedRow = (TextView) list.getChildAt(0).findViewById(R.id.question);
		TextView openRow = (TextView) list.getChildAt(1).findViewById(R.id.question);
		assertEquals(question(2, 1).getClue(), openRow.getText().toString());
		// Solved clues are drawn grey (0xff808080) and open ones dark (0xff303030).
		assertEquals(0xff808080, solvedRow.getCurrentTextColor());
		assertEquals(0xff303030, openRow.getCurrentTextColor());
		// A recycled row shows the clue and colour of its new question.
		TextView recycled = (TextView) list.getAdapter().getView(1, list.getChildAt(0), list).findViewById(R.id.question);
		assertEquals(question(2, 1).getClue(), recycled.getText().toString());
		assertEquals(0xff303030, recycled.getCurrentTextColor());

		// Picking the solved clue does nothing; picking the open one finishes the list with
		// RESULT_OK and the chosen question.
		clickRow(hints, R.id.questionsHint, 0);
		assertFalse(hints.isFinishing());
		clickRow(hints, R.id.questionsHint, 1);
		assertTrue(hints.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(hints).getResultCode());

		// Handing the result back to the game opens the hint dialog for that clue.
		shadowOf(game).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(hints).getResultIntent());
		idle(100);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DialogQuesstionHint);
		assertEquals("تلميح: " + question(2, 1).getClue(), text(dialog, R.id.title));
	}

	@Test
	public void tapOnUnsolvedClueOpensHintDialogFromThirdPuzzle() {
		// In the second puzzle, tapping a clue opens no dialog, so hints begin with the third
		// puzzle; there a solved clue opens nothing and an unsolved one opens the hint dialog.
		ActivityGame second = openPuzzle(1, 0);
		clickRow(second, R.id.questions, 0);
		assertNull(ShadowDialog.getLatestDialog());

		ActivityGame third = openPuzzle(2, 0);
		question(2, 0).solved(); // solved in play, so no free-coins offer came up on opening
		clickRow(third, R.id.questions, 0);
		assertNull(ShadowDialog.getLatestDialog());
		clickRow(third, R.id.questions, 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DialogQuesstionHint);
		assertEquals("تلميح: " + question(2, 1).getClue(), text(dialog, R.id.title));
	}

	@Test
	public void revealCostsOneCoinAndShowsSyllables() {
		ActivityGame game = openPuzzle(2, 0);
		Question q = question(2, 0);
		clickRow(game, R.id.questions, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog shows the 14 coins the player starts with.
		assertEquals("لديك 14 مساعدة", text(dialog, R.id.hintsCount));

		// Each reveal shows one more syllable and costs one coin; remaining letters show as " _"
		// each, so with an answer of 6 letters and a first syllable of 2, the text reads the
		// syllable followed by four " _".
		click(dialog, R.id.exposeSyllable);
		String first = q.getSyllables().get(0);
		assertEquals(first + " _".repeat(q.getAnswer().length() - first.length()), text(dialog, R.id.hintsInfo));
		assertEquals("لديك 13 مساعدة", text(dialog, R.id.hintsCount));
		assertEquals(13, app.coinsManager.getCoinsTotal());

		// After the last syllable the full answer shows, the reveal button is gone, and the
		// balance has dropped by the number of syllables.
		for (int i = 1; i < q.getSyllables().size(); i++)
			click(dialog, R.id.exposeSyllable);
		assertEquals(q.getAnswer(), text(dialog, R.id.hintsInfo));
		assertEquals(View.GONE, dialog.findViewById(R.id.exposeSyllable).getVisibility());
		assertEquals(14 - q.getSyllables().size(), app.coinsManager.getCoinsTotal());

		// Closing the dialog writes the revealed answer into the answer line.
		click(dialog, R.id.cancel);
		// The answer line is the one beside the check button (the clue rows have an "answer" too).
		View answerLine = ((View) game.findViewById(R.id.checkButton).getParent()).findViewById(R.id.answer);
		assertEquals(q.getAnswer(), ((TextView) answerLine).getText().toString());
	}

	@Test
	public void withNoCoinsWatchingVideoPaysForTheReveal() {
		// Spending all 14 coins leaves the balance at 0, so the dialog hides the coin count.
		app.coinsManager.spendCoins(14);
		ActivityGame game = openPuzzle(2, 0);
		Question q = question(2, 0);
		clickRow(game, R.id.questions, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.hintsCount).getVisibility());

		click(dialog, R.id.exposeSyllable);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("مساعدة", shadowOf(offer).getTitle().toString());
		assertFalse(q.hasExposedLetters());
		// Accepting the video offer reveals the first syllable, while the balance stays at 0: the
		// video pays for this reveal.
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(200);

		assertEquals(q.getSyllables().get(0), q.getExposedLetters());
		assertTrue(text(dialog, R.id.hintsInfo).startsWith(q.getExposedLetters() + " _"));
		assertEquals(0, app.coinsManager.getCoinsTotal());
	}

	/** Taps the first clue and asks to reveal; returns the offer shown for want of coins. */
	private static AlertDialog askForHint(ActivityGame game) {
		clickRow(game, R.id.questions, 0);
		click(ShadowDialog.getLatestDialog(), R.id.exposeSyllable);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void withNoCoinsAndNoVideoOfferWallsAndPurchaseGiveNothing() {
		app.coinsManager.spendCoins(14);
		ActivityController<ActivityGame> controller = startPuzzle(2, 0);
		ActivityGame game = controller.get();
		noVideoReady(game);

		// With no video ready the offer says so; with TAPJOY_P at 0 the neutral button opens the
		// SponsorPay offer wall.
		setRemote("TAPJOY_P", "0");
		AlertDialog offer = askForHint(game);
		assertEquals("لا يتوفر فيديو الان!", shadowOf(offer).getTitle().toString());
		offer.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle(100);
		Intent wall = shadowOf(game).getNextStartedActivity();
		assertEquals(SPOfferWallActivity.class.getName(), wall.getComponent().getClassName());
		// Pausing and resuming stands for coming back from the wall.
		controller.pause().resume();

		// At 100, the neutral button counts a Tapjoy showing under "offerwall" instead of starting
		// an activity.
		setRemote("TAPJOY_P", "100");
		askForHint(game).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle(100);
		assertEquals(1, SharedPrefUtils.getIntValue(app, "offerwall", "tapjoy_show"));
		assertNull(shadowOf(game).getNextStartedActivity());

		// The positive button in this state leaves the balance, the purchase flag and the clue
		// unchanged.
		askForHint(game).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		controller.pause().resume();
		assertEquals(0, app.coinsManager.getCoinsTotal());
		assertFalse(PurchaseManager.didPurchased(app));
		assertFalse(question(2, 0).hasExposedLetters());
	}

	@Test
	public void loadingAPuzzleWithASolvedQuestionProposesFreeCoins() {
		// Opening the puzzle with its first question already solved shows the free-coins proposal;
		// accepting the video raises the balance from 14 to 15.
		ActivityGame game = openPuzzle(2, 1);
		View proposal = ((DialogFreeCoinsProposal) game.getSupportFragmentManager().findFragmentByTag("HelpDialog")).getView();
		assertNotNull(withText(proposal, "شاهد فيديو قصير واحصل على  مساعدة"));
		withText(proposal, "نعم").performClick();
		idle(100);
		assertEquals(15, app.coinsManager.getCoinsTotal());

		// The helper lives on the application, so replacing it through the old screen also affects
		// the next one: with no video ready the proposal offers an app install, and accepting
		// opens the wall without awarding coins.
		noVideoReady(game);
		ActivityGame again = openPuzzle(2, 1);
		proposal = ((DialogFreeCoinsProposal) again.getSupportFragmentManager().findFragmentByTag("HelpDialog")).getView();
		assertNotNull(withText(proposal, "حمّل تطبيق وشغله لتحصل على 10+ مساعدات"));
		withText(proposal, "نعم").performClick();
		idle(100);
		Intent wall = shadowOf(again).getNextStartedActivity();
		assertEquals(SPOfferWallActivity.class.getName(), wall.getComponent().getClassName());
		assertEquals(15, app.coinsManager.getCoinsTotal());
	}

	@Test
	public void offerWallAwardShowsGainDialogOnlyWhileGameIsStarted() {
		// Points earned while the game is started are added to the balance (14 + 5 = 19) and
		// announced in a dialog.
		ActivityController<ActivityGame> game = startPuzzle(2, 0);
		app.tapjoyManager.earnedTapPoints(5);
		idle(100);
		assertEquals(19, app.coinsManager.getCoinsTotal());
		AlertDialog gain = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("حصلت على 5 مساعدات مجانية", shadowOf(gain).getMessage().toString());
		gain.dismiss();

		// Once the game is stopped, points are still added (19 + 2 = 21), but no dialog appears;
		// resetting the shadow beforehand makes the null check prove that no new dialog was shown.
		game.pause().stop();
		ShadowAlertDialog.reset();
		app.tapjoyManager.earnedTapPoints(2);
		idle(100);
		assertEquals(21, app.coinsManager.getCoinsTotal());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
