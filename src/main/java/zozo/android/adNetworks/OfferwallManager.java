/*
 * Base for offer walls that pay out coins: subclasses show the wall, poll for earnings and then
 * call coinsAwarded. That call credits the ICoinsManager and tells the optional award listener,
 * and each showing is counted per wall through SharedPrefUtils.
 */
package zozo.android.adNetworks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import zozo.android.common.utils.ICoinsManager;
import zozo.android.common.utils.SharedPrefUtils;

/**
 * An offer wall that awards coins. Subclasses set ctx and coinsManager in their constructors.
 */
public abstract class OfferwallManager {

	public interface AwardListener {
		void coinsAwarded(int amount);
	}

	private static final String TAG = "OfferwallManager";
	protected Context ctx;
	protected ICoinsManager coinsManager;
	private AwardListener awardListener;

	public abstract void showOffers(Activity act);

	public abstract void refreshCoinsStatus();

	public void setAwardListener(AwardListener listener) {
		this.awardListener = listener;
	}

	/** Counts the shows of the named wall in file "offerwall", key name + "_show". */
	protected void offerwallShowed(String name) {
		int times = SharedPrefUtils.incIntValue(ctx, "offerwall", name + "_show");
		Log.i(TAG, name + " shown " + times + " times");
	}

	protected void coinsAwarded(int points, String name) {
		Log.i(TAG, "coinsAwarded: " + points + " from " + name);
		// Zero or negative amounts are only logged, and the balance is credited before the
		// listener hears of it.
		if (points > 0) {
			coinsManager.awardCoins(points);
			if (awardListener != null)
				awardListener.coinsAwarded(points);
		}
	}

	public static void showGainDialog(Activity act, int amount) {
		// Amounts 3 through 10 take one noun form and every other amount takes the other; for
		// example, 2 and 11 share a form.
		String hints = (amount >= 3 && amount <= 10) ? " مساعدات" : " مساعدة";
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
		alertDialogBuilder.setTitle("مبروك!");
		alertDialogBuilder.setMessage("حصلت على " + amount + hints + " مجانية")
			.setCancelable(true)
			.setPositiveButton("حسنا", null);
		alertDialogBuilder.create().show();
	}
}
