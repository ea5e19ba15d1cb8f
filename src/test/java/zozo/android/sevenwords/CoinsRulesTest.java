/*
 * Checks the coin economy through the running application object: purchase callbacks on its
 * PurchaseManager, the free-coins offer in a game screen, the choice between a video and another
 * offer, and the saved balance. The assertions treat 14 coins as the balance at the start of each
 * test. Each test sets remote settings by writing them straight into the preferences the app reads
 * them from.
 */
package zozo.android.sevenwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zozo.android.common.utils.SharedPrefUtils;
import zozo.android.model.CoinsManager;
import zozo.android.util.IabHelper;
import zozo.android.util.IabResult;
import zozo.android.util.Purchase;
import zozo.android.videoAdNetworks.VideoAdHelper;
import zozo.android.videoAdNetworks.VideoNetwork;

/** The rules the hint and coin screens rest on: purchases, the free-coins offer, the balance. */
@RunWith(RobolectricTestRunner.class)
public class CoinsRulesTest {
	private AppObject app;

	@Before
	public void setUp() {
		app = (AppObject) RuntimeEnvironment.getApplication();
		app.mainActivityCreated();
	}

	/**
	 * Puts a remote setting into the "globalconf" preferences, where the app's remote-settings
	 * getters look, so no server fetch is needed.
	 */
	private void setRemote(String key, String value) {
		app.getSharedPreferences("globalconf", 0).edit().putString(key, value).commit();
	}

	/**
	 * Number of declined free-coins offers, kept in the "hints" preferences; the offer test
	 * presets this value and checks it.
	 */
	private int refusals() {
		return SharedPrefUtils.getIntValue(app, "hints", "proposalRefused");
	}

	/** Opens the third puzzle with its first question solved; returns the free-coins offer shown, or null. */
	private DialogFragment openThirdPuzzle() {
		// Marks the two puzzles before the third as solved and solves the third's first question;
		// opening a puzzle in that state brings up the free-coins offer, and save() stores the
		// state before the screen is built.
		app.gameStatus.markSolved(0, false);
		app.gameStatus.markSolved(1, false);
		app.gameStatus.getPuzzle(2, false).getQuestions().get(0).solved();
		app.gameStatus.save();
		Intent i = new Intent(app, ActivityGame.class).putExtra("puzzleIndex", 2).putExtra("dailyPuzzle", false);
		ActivityGame game = Robolectric.buildActivity(ActivityGame.class, i).setup().get();
		// One second of main-looper time lets delayed work, such as showing the offer, run before
		// the fragment is looked up; the lookup returns null when no offer was shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("HelpDialog");
	}

	private static void clickButton(DialogFragment offer, String label) {
		SharingAndExtrasTest.clickText(offer.getView(), label);
		// Drains the main looper so that work the click posted has run before the caller checks
		// the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void purchaseFinishedAwardsTheProductAndCountsThePurchase() {
		PurchaseManager pm = app.purchaseManager;
		IabResult paid = new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "ok");

		// A failed billing result with no purchase leaves the balance alone, and the test product
		// awards nothing and does not mark the player as a buyer, so the balance is still 14.
		pm.onIabPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "no"), null);
		pm.onIabPurchaseFinished(paid, new Purchase("android.test.purchased"));
		assertEquals(14, app.coinsManager.getCoinsTotal());
		assertFalse(PurchaseManager.didPurchased(app));

		pm.onIabPurchaseFinished(paid, new Purchase("coins1"));
		assertEquals(14 + PurchaseManager.BUY_1_HINTS_COUNT, app.coinsManager.getCoinsTotal());
		assertTrue(PurchaseManager.didPurchased(app));

		pm.onIabPurchaseFinished(paid, new Purchase("coinsall"));
		// The sum expects coinsall to add 1000000 on top of the 14 and the 30 that coins1 added;
		// the failed call and the test product are not counted, so two purchases are recorded.
		assertEquals(14 + 30 + 1000000, app.coinsManager.getCoinsTotal());
		assertEquals(2, SharedPrefUtils.getIntValue(app, "PurchaseInfo", "numOfPurchases"));
	}

	@Test
	public void freeCoinsOfferCountsRefusalsAndThenStops() {
		// From two refusals, one more refusal with OFFER_REFUSER_PROP at 0 brings the count to 3,
		// and the next opening shows no offer; at 100 the offer returns, and accepting it resets
		// the count to 0.
		SharedPrefUtils.setIntValue(app, "hints", "proposalRefused", 2);
		setRemote("OFFER_REFUSER_PROP", "0");
		clickButton(openThirdPuzzle(), "لا شكراً");
		assertEquals(3, refusals());

		assertNull(openThirdPuzzle());

		setRemote("OFFER_REFUSER_PROP", "100");
		clickButton(openThirdPuzzle(), "نعم");
		assertEquals(0, refusals());
	}

	@Test
	public void freeCoinsOfferPicksVideoByReadyNetwork() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the anonymous helper below return whatever network the test
		// stores in it, starting with the network a default helper reports as ready.
		final VideoNetwork[] ready = { new VideoAdHelper(act, null).getReadyNetwork() };
		app.videoAdHelper = new VideoAdHelper(act, null) {
			@Override
			public VideoNetwork getReadyNetwork() {
				return ready[0];
			}
		};
		FreeCoinsProposal proposal = new FreeCoinsProposal(
				Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get(), app);
		// With VUNGLE_OFFER_PROB at 0 the choice rests on the ready network's eCPM: 4 picks the
		// video and 3 does not; at 100 the video is picked even at 3, and it is not picked when no
		// network is ready.
		setRemote("VUNGLE_OFFER_PROB", "0");
		ready[0].setEcpm(4);
		assertTrue(proposal.toShowVideo());
		ready[0].setEcpm(3);
		assertFalse(proposal.toShowVideo());
		setRemote("VUNGLE_OFFER_PROB", "100");
		assertTrue(proposal.toShowVideo());
		ready[0] = null;
		assertFalse(proposal.toShowVideo());
	}

	@Test
	public void coinsAwardAndSpendAreSaved() {
		CoinsManager coins = app.coinsManager;
		coins.awardCoins(5);
		assertEquals(19, coins.getCoinsTotal());
		coins.spendCoins(3);
		assertEquals(16, coins.getCoinsTotal());
		// Loading the "coins" file afresh also gives 16, so each award and each spend is written
		// to storage.
		assertEquals(16, CoinsManager.fromFile(app, "coins").getCoinsTotal());
	}
}
