/*
 * Checks when offer-wall points turn into coins. A Coins double serves as both the balance and the
 * award listener, so one object shows what was credited and what was announced. Tapjoy points are
 * credited only when positive and announced only while a listener is set. Sponsorpay deltas count
 * only after its wall was launched, with fractions truncated.
 */
package zozo.android.adNetworks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.sponsorpay.publisher.currency.SPCurrencyServerSuccesfulResponse;
import com.sponsorpay.publisher.ofw.SPOfferWallActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import zozo.android.common.utils.ICoinsManager;
import zozo.android.common.utils.SharedPrefUtils;

/** When an offer wall's points become coins. */
@RunWith(RobolectricTestRunner.class)
public class OfferwallTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	/** A balance, and the amounts the award listener heard. */
	static class Coins implements ICoinsManager, OfferwallManager.AwardListener {
		int total;
		final List<Integer> heard = new ArrayList<Integer>();

		@Override
		public void awardCoins(int coins) {
			total += coins;
		}

		@Override
		public void spendCoins(int amount) {
			total -= amount;
		}

		@Override
		public int getCoinsTotal() {
			return total;
		}

		@Override
		public void coinsAwarded(int amount) {
			heard.add(amount);
		}
	}

	@Test
	public void onlyPositivePointsAreAwardedAndAnnounced() {
		Coins coins = new Coins();
		TapjoyManager tapjoy = new TapjoyManager(ctx, coins);
		tapjoy.setAwardListener(coins);
		// Zero and negative amounts change neither the balance nor what the listener heard.
		tapjoy.earnedTapPoints(0);
		tapjoy.earnedTapPoints(-3);
		tapjoy.earnedTapPoints(7);
		assertEquals(7, coins.total);
		assertEquals(List.of(7), coins.heard);

		// Without a listener, coins are still credited but nothing is announced.
		tapjoy.setAwardListener(null);
		tapjoy.earnedTapPoints(2);
		assertEquals(9, coins.total);
		assertEquals(List.of(7), coins.heard);
	}

	@Test
	public void sponsorpayAwardsWholeCoinsOnlyAfterItsWallWasShown() {
		Coins coins = new Coins();
		SponsorpayManager sponsorpay = new SponsorpayManager(ctx, coins);
		sponsorpay.setAwardListener(coins);
		sponsorpay.onSPCurrencyDeltaReceived(new SPCurrencyServerSuccesfulResponse(5));
		// Before showOffers, the delta credits nothing.
		assertEquals(0, coins.total);

		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		sponsorpay.showOffers(act);
		ShadowActivity.IntentForResult wall = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(SPOfferWallActivity.class.getName(), wall.intent.getComponent().getClassName());
		assertEquals(SponsorpayManager.OFFERWALL_REQUEST_CODE, wall.requestCode);
		// showOffers starts the wall for a result and records one show under "sponsorpay_show" in
		// the "offerwall" preferences.
		assertEquals(1, SharedPrefUtils.getIntValue(ctx, "offerwall", "sponsorpay_show"));

		sponsorpay.onSPCurrencyDeltaReceived(new SPCurrencyServerSuccesfulResponse(12.7));
		sponsorpay.refreshCoinsStatus();
		// 12.7 becomes 12 whole coins after refreshCoinsStatus; the earlier 5 was not kept for
		// later, since the total is 12 and not 17.
		assertEquals(12, coins.total);
		assertEquals(List.of(12), coins.heard);
	}
}
