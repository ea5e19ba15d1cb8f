/*
 * Keeps a list of video ad networks ordered by eCPM, highest first, so every lookup returns the
 * best-paying network that is ready. Each addNetwork call stamps the network with its eCPM and the
 * shared listener, then re-sorts the list. The two play methods, getReadyEcpm and getReadyNetwork
 * walk the list in that order and act on the first network whose isAvailable is true.
 */
package zozo.android.videoAdNetworks;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VideoNetworksManager {
	public interface Predicate{
		boolean isMatch(VideoNetwork vn);
	}

	private static final String TAG = "VideoNetworksManager";
	List<VideoNetwork> networks;

	private VideoNetwork.VideoNetworkListener listener;

	public VideoNetworksManager(VideoNetwork.VideoNetworkListener listener) {
		this.listener = listener;
		this.networks = new ArrayList<VideoNetwork>();

	}

	public void addNetwork(VideoNetwork videoNetwork, int ecpm) {
		videoNetwork.setEcpm(ecpm);
		videoNetwork.setVideoNetworkListener(listener);
		networks.add(videoNetwork);
		sort();
	}

	/**
	 * Replaces the listener for networks already added and for any added later.
	 */
	void setListener(VideoNetwork.VideoNetworkListener listener){
		this.listener = listener;
		for (VideoNetwork network: networks){
			network.setVideoNetworkListener(listener);
		}
	}

	/**
	 * Default eCPM 0 ranks this network after every network with a positive eCPM.
	 */
	public void addNetwork(VideoNetwork videoNetwork) {
		addNetwork(videoNetwork, 0);
	}

	// Highest eCPM first.
	public void sort() {
		Collections.sort(networks, new Comparator<VideoNetwork>() {
			@Override
			public int compare(VideoNetwork lhs, VideoNetwork rhs) {
				// Returns 1 when lhs pays less, so it sorts later: eCPMs 5 and 10 end up as 10
				// then 5. Collections.sort is stable, so equal eCPMs keep the order they were
				// added in.
				return lhs.getEcpm()==rhs.getEcpm()?0:
							lhs.getEcpm()<rhs.getEcpm()?1:-1;
			}
		});
	}

	/**
	 * return true if has video item.
     */
	public boolean play() {
		for (VideoNetwork vn : networks) {
			if (vn.isAvailable()) {
				Log.i(TAG, "play: "+vn.getName());
				vn.play();
				return true;
			}else{
				Log.i(TAG, "not Ready: "+vn.getName());
			}
		}
		return false;
	}

	/**
	 * Returns 0 when no network is ready, which is the same value a ready network with eCPM 0
	 * gives.
	 */
	public int getReadyEcpm() {
		for (VideoNetwork vn : networks) {
			if (vn.isAvailable()) {
				Log.i(TAG, "play: "+vn.getName()+":"+vn.getEcpm());
				return vn.getEcpm();
			}
		}

		return  0;
	}

	/**
	 * Plays the first network that both matches p and is ready; networks that fail the predicate
	 * are also logged as "not Ready".
	 */
	public boolean play(Predicate p){
		for (VideoNetwork vn : networks) {
			if (p.isMatch(vn) && vn.isAvailable()) {
				Log.i(TAG, "play: "+vn.getName());
				vn.play();
				return true;
			}else{
				Log.i(TAG, "not Ready: "+vn.getName());
			}
		}
		return false;
	}

	/**
	 * Returns null when no network is ready.
	 */
	public VideoNetwork getReadyNetwork() {
		for (VideoNetwork vn : networks) {
			if (vn.isAvailable()) {
				Log.i(TAG, "play: "+vn.getName()+":"+vn.getEcpm());
				return  vn;
			}
		}

		return null;
	}
}
