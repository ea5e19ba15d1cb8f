/*
 * Coin balance: add coins, spend an amount, read the total.
 */
package zozo.android.common.utils;

public interface ICoinsManager {
	void awardCoins(int coins);

	void spendCoins(int amount);

	int getCoinsTotal();
}
