package zozo.android.util;

/**
 * A bought product. The billing stand-in (see IabHelper) never makes one.
 */
public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
