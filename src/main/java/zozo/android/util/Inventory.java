package zozo.android.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Products owned, by sku. The billing stand-in (see IabHelper) never fills one.
 */
public class Inventory {
	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	public boolean hasPurchase(String sku) {
		return purchases.containsKey(sku);
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
