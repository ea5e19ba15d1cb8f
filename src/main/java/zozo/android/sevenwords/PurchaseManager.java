/*
 * Wraps the in-app billing helper. connect() creates the helper and starts asynchronous setup.
 * purchase() launches the purchase flow with this object as the listener. onIabPurchaseFinished()
 * awards coins by SKU and raises a saved purchase counter, which didPurchased() reads.
 * consumeAll() queries the inventory and consumes the owned items it recognises. disconnect()
 * disposes of the helper and clears it, so connect() must run before purchase() or consumeAll().
 */
package zozo.android.sevenwords;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import zozo.android.common.utils.SharedPrefUtils;
import zozo.android.model.CoinsManager;
import zozo.android.util.IabHelper;
import zozo.android.util.IabResult;
import zozo.android.util.Inventory;
import zozo.android.util.Purchase;

public class PurchaseManager implements IabHelper.OnIabPurchaseFinishedListener {
	public static final int BUY_1_HINTS_COUNT = 30;
	public static final int BUY_ALL_HINTS_COUNT = 1000000;

	public static boolean didPurchased(Context ctx) {
		int numOfPurchases = SharedPrefUtils.getIntValue(ctx, "PurchaseInfo", "numOfPurchases");
		return numOfPurchases > 0;
	}

	private final CoinsManager coinsManager;
	private final Context ctx;

	public PurchaseManager(Context ctx, CoinsManager coinsManager) {
		this.coinsManager = coinsManager;
		this.ctx = ctx;
	}

	public void connect() {
		initGooglePlay();
	}

	public void disconnect() {
		if (mHelper != null)
			mHelper.dispose();
		mHelper = null;
	}

	private void initGooglePlay() {
		// The public key is built by joining this string with base64EncodedPublicKey2 before it is
		// handed to the helper.
		String base64EncodedPublicKey ="YOUR_BASE64_PUBLIC_KEY_PART1";

		base64EncodedPublicKey += base64EncodedPublicKey2;
		mHelper = new IabHelper(ctx, base64EncodedPublicKey);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			// Setup failure is only logged, and the helper is still kept in mHelper.
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					Log.i("IAB", "Problem setting up In-app Billing: " + result);
				}
			}
		});
	}

	IabHelper mHelper;

	public void purchase(Activity act, String itemEnum) {
		try {
			// 10001 is the request code the helper uses when it starts the purchase flow.
			mHelper.launchPurchaseFlow(act, itemEnum, 10001, this, "YOUR_DEVELOPER_PAYLOAD");
		} catch (Exception e) {
		}
	}

	// Callback for when a purchase is finished
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		if (result.isFailure()) {
			Log.i("IAB", "Error purchasing: " + result);
		} else {
			Log.i("IAB", "purchased sku: " + purchase.getSku());

			// A successful purchase of any SKU other than coins1 or coinsall awards nothing and
			// does not raise numOfPurchases.
			if (purchase.getSku().equals("coins1")) {
				coinsManager.awardCoins(BUY_1_HINTS_COUNT);
				registerPurchase();
			} else if (purchase.getSku().equals("coinsall")) {
				coinsManager.awardCoins(BUY_ALL_HINTS_COUNT);
				registerPurchase();
			}
		}
	}

	public void consumeAll() {
		Log.i("IAB", "try to consume");
		try {
			mHelper.queryInventoryAsync(mGotInventoryListener);
		} catch (Exception e) {
		}
	}

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			if (result.isFailure()) {
				Log.i("IAB", "consume failed");
			} else {
				if (inventory.hasPurchase("android.test.purchased")) {
					// Consumption is requested with a null listener, so "consumed" is logged when
					// the request is made, not when it completes.
					mHelper.consumeAsync(inventory.getPurchase("android.test.purchased"), null);
					Log.i("IAB", "consumed");
				}
				if (inventory.hasPurchase("coins1")) {
					mHelper.consumeAsync(inventory.getPurchase("coins1"), null);
					Log.i("IAB", "consumed");
				}
				if (inventory.hasPurchase("coinsall")) {
					mHelper.consumeAsync(inventory.getPurchase("coinsall"), null);
					Log.i("IAB", "consumed");
				}
			}
		}
	};

	private void registerPurchase() {
		SharedPrefUtils.incIntValue(ctx, "PurchaseInfo", "numOfPurchases");
	}

	static String base64EncodedPublicKey2 = "YOUR_BASE64_PUBLIC_KEY_PART2";

}
