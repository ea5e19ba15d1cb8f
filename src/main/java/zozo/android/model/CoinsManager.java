/*
 * Keeps the player's coin balance in a private app file through Java serialization. fromFile reads
 * it, or falls back to a fresh balance, and then reattaches the transient context, file name and
 * ActionsMonitor; this must happen before any other call. awardCoins and spendCoins change the
 * balance, save it synchronously and then tell the single registered listener. getCoinsTotal asks
 * the monitor to check actions before returning the balance.
 */
package zozo.android.model;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;

import zozo.android.common.publishing.actions.ActionsMonitor;
import zozo.android.common.utils.ICoinsManager;

public class CoinsManager implements Serializable, ICoinsManager {
	private static final String TAG = "CoinsManager";
	private static final long serialVersionUID = 1L;
	private transient Context ctx;
	private transient String fileName;
	public transient ActionsMonitor actionsMonitor;
	/**
	 * Guards getCoinsTotal so that a nested call made while checkActions runs does not start
	 * checkActions again.
	 */
	boolean checkingActions = false;
	
	private int coinsTotal;
	private final int version = 0;
	
	
	public static CoinsManager fromFile(Context ctx, String coinsFile) {
		CoinsManager instance = null;
		// Any read failure yields a fresh instance instead of an error. This covers a missing file
		// on first launch and a stream written by an incompatible class.
		try (FileInputStream fis = ctx.openFileInput(coinsFile)) {
			ObjectInputStream in = new ObjectInputStream(fis);
			instance = ((CoinsManager) in.readObject());
        	in.close();
		} catch (StreamCorruptedException e) {
			instance = new CoinsManager();
		} catch (FileNotFoundException e) {
			instance = new CoinsManager();
		} catch (IOException e) {
			instance = new CoinsManager();
		} catch (ClassNotFoundException e) {
			instance = new CoinsManager();
		}
		instance.setContext(ctx);
		instance.setFile(coinsFile);
		// The monitor is transient, so it must be rebuilt after every load; otherwise
		// getCoinsTotal would dereference null.
		instance.actionsMonitor = new ActionsMonitor(instance);
		
		Log.i("hangman", "From file: coinsTotal="+instance.coinsTotal);
		return instance;
	}
	
	/** Synchronously save all data */
	public void save() {
		// Transient fields (context, file name, monitor, listener) are not written, so only the
		// balance and the other non-transient fields survive. Write failures are printed and
		// swallowed.
		try (FileOutputStream fos = ctx.openFileOutput(fileName, Context.MODE_PRIVATE)) {
		    ObjectOutput out = new ObjectOutputStream(fos);
		    out.writeObject( this );
		    out.close();
		} catch (FileNotFoundException e) {
			// can't do much
			e.printStackTrace();
		} catch (IOException e) {
			// can't do much
			e.printStackTrace();
		}
	}
	
	/** Set file to use */
	private void setFile(String fileName) {
		this.fileName = fileName;
	}
	
	/** Set context to use */
	private void setContext(Context ctx) {
		this.ctx = ctx;
	}

	/** Created only if couldn't read from file */
	CoinsManager() {
		// Starting balance for a fresh player; reset uses 10 instead.
		coinsTotal = 14;
	}

	public int getCoinsTotal() {
		//check all actions
		if (!checkingActions) {
			checkingActions = true;
			actionsMonitor.checkActions();
		}
		checkingActions = false;
		Log.i(TAG, "getCoinsTotal() called:"+coinsTotal);
		return coinsTotal;
	}
	
	// Coins Listener ///////////////////////////////////////////////
	
	private transient CoinsListener listener;
	
	/**
	 * Only one listener is held, and a new call replaces the previous one. Because it is
	 * transient, it must be set again after each fromFile.
	 */
	public void setCoinsListener(CoinsListener listener) {
		this.listener = listener;
	}
	
	private void notifyListeners() {
		if (listener != null) {
			listener.coinsTotal(coinsTotal);
		}
	}

	@Override
	public void awardCoins(int coins) {
		coinsTotal = coinsTotal+coins;
		// Saving before notifying means the listener's total already matches what is on disk; for
		// example, 14 coins plus an award of 5 saves and reports 19.
		save();
		Log.i(TAG, "awardCoins: "+coins);
		notifyListeners();
	}

	@Override
	public void spendCoins(int amount) {
		// TODO check amount > 0, check coinsTotal>=amount
		coinsTotal = coinsTotal-amount;
		save();
		Log.i(TAG, "spend: "+amount);
		notifyListeners();
	}
	
	public void reset() {
		coinsTotal = 10;
		save();
	}
	
	interface CoinsListener {
		void coinsTotal(int total);
	}
} // Coins
