/*
 * Defines the contract each ad network adapter implements: availability, play, name and
 * cancelability. It also holds the ecpm and listener that subclasses share. The listener starts as
 * null, so subclasses check it before calling.
 */
package zozo.android.videoAdNetworks;

public abstract class VideoNetwork 	{
	protected int ecpm;
	protected VideoNetworkListener listener; 
	
	public void setEcpm(int ecpm) {
		this.ecpm = ecpm;
	}
	
	public int getEcpm() {
		return ecpm;
	}
	
	public void setVideoNetworkListener(VideoNetworkListener listener) {
		this.listener = listener;
	}
	
	public abstract boolean isAvailable();
	public abstract boolean play();	
	public abstract String getName();
	public abstract boolean isCancelable();
	/**
	 * Adapters report onVideoAdStart when playback begins and onVideoAdEnd when it ends, with
	 * isCompleted showing whether it finished.
	 */
	public interface VideoNetworkListener {
		void onVideoAdEnd(VideoNetwork videoNetwork, boolean isCompleted);
		void onVideoAdStart(VideoNetwork videoNetwork);
	}
}
