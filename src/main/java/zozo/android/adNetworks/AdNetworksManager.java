/*
 * Runs a fallback chain over the pushed networks. Each load starts again from the first network
 * and wraps the current one's listener, so a failure moves on to the next network and a success
 * records which network holds the ad. Dismiss and click events pass straight through to the outer
 * listener, which must be set before load.
 */
package zozo.android.adNetworks;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads its networks one after the other, in the order they were pushed, until one receives an
 * ad; show shows that one.
 */
public class AdNetworksManager {

	public interface EventsListner {
		void onReceive(String networkName);

		void onFailReceive(String networkName);

		void onDismiss(String networkName);

		default void onClick(String networkName) {
		}
	}

	private static final String TAG = "AdNetworksManager";
	private final List<AdNetwork> networks = new ArrayList<AdNetwork>();
	private EventsListner listener;
	private int current;
	private AdNetwork received;

	public void pushAdNetwork(AdNetwork network) {
		networks.add(network);
	}

	public void setEventsListner(EventsListner listener) {
		this.listener = listener;
	}

	public void load() {
		received = null;
		current = 0;
		loadNetwork("");
	}

	/**
	 * Example with [Admob, Chartboost]: Admob fails, current becomes 1 and Chartboost loads; if it
	 * fails too, current becomes 2 and the outer listener hears onFailReceive("Chartboost"). With
	 * no networks pushed, the name passed is the empty string.
	 */
	private void loadNetwork(String lastFailed) {
		if (current >= networks.size()) {
			Log.i(TAG, "all networks failed");
			listener.onFailReceive(lastFailed);
			return;
		}
		final AdNetwork network = networks.get(current);
		network.setEventsListner(new EventsListner() {
			@Override
			public void onReceive(String networkName) {
				Log.i(TAG, "onReceive: " + networkName);
				received = network;
				listener.onReceive(networkName);
			}

			@Override
			public void onFailReceive(String networkName) {
				Log.i(TAG, "onFailReceive: " + networkName);
				current++;
				loadNetwork(networkName);
			}

			@Override
			public void onDismiss(String networkName) {
				listener.onDismiss(networkName);
			}

			@Override
			public void onClick(String networkName) {
				listener.onClick(networkName);
			}
		});
		network.load();
	}

	/** Shows the network that received an ad; false if none did. */
	public boolean show() {
		if (received == null)
			return false;
		return received.show();
	}
}
