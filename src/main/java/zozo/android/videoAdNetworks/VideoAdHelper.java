/*
 * Builds a VideoNetworksManager holding four networks, each added with an ecpm value: AdColony 8,
 * Tapjoy 4, Unity 3 and Vungle 2. Videos for help go to the manager's plain play. Level-start
 * videos go through the startLevelAd predicate. The remaining methods pass straight through to the
 * manager.
 */
package zozo.android.videoAdNetworks;

import android.app.Activity;
import android.util.Log;

import zozo.android.common.utils.StdRandom;
import zozo.android.sevenwords.ContainerUtils;

public class VideoAdHelper {
	
	private static final String TAG = "VideoAdHelper";
	VideoNetworksManager videoManager;
	
	/**
	 * Gives AdColony, Vungle and Tapjoy an id and an ecpm. Unity has no entry, and its ecpm of 3
	 * is passed directly.
	 */
	enum VideoNetworks {
		ADCOLONY{
			@Override
			int getEcpm() {
				return 8;
			}

			@Override
			String getId() {
				return "ADCOLONY_ZONE_ID";
			}
		}, 
		VUNGLE{
			@Override
			int getEcpm() {
				return 2;
			}

			@Override
			String getId() {
				return "VUNGLE_APP_ID";
			}
		},
		TAPJOY{
			@Override
			int getEcpm() {
				return 4;
			}

			@Override
			String getId() {
				return "insufficient_currency_to_purchase";
			}
		};
		abstract int getEcpm();
		abstract String getId();
	}

	public VideoAdHelper(Activity act,VideoNetwork.VideoNetworkListener listener) {
		videoManager = new VideoNetworksManager(listener);
		videoManager.addNetwork(new AdcolonyNetwork(VideoNetworks.ADCOLONY.getId()), VideoNetworks.ADCOLONY.getEcpm());
		videoManager.addNetwork(new TapjoyVideo(act.getApplicationContext(),VideoNetworks.TAPJOY.getId()), VideoNetworks.TAPJOY.getEcpm()); 		
		videoManager.addNetwork(new UnityNetwork(act,"UNITY_GAME_ID"), 3); 
		videoManager.addNetwork(new VungleNetwork(), VideoNetworks.VUNGLE.getEcpm());
	}

	//Predicate Start-Level video:
	VideoNetworksManager.Predicate startLevelAd = new VideoNetworksManager.Predicate() {

		@Override
		public boolean isMatch(VideoNetwork videoNetwork) {
			// The values 80 and 0 stay in place only if parsing throws. If only the second read
			// fails, lowEcpmProb stays 0.
			int cancelableProb = 80, lowEcpmProb = 0;
			try
			{
				cancelableProb = ContainerUtils.getInt("FORCED_VIDEO_CANCELABLE_P", 100);
				lowEcpmProb = ContainerUtils.getInt("FORCED_VIDEO_LOW_ECPM_P", 0);
			}
			catch (NumberFormatException nfe)
			{
				System.out.println("Could not parse " + nfe);
			}
			// Turns the percentages into probabilities. For example, 80 becomes 0.8.
			final boolean showCancelAble = StdRandom.bernoulli(cancelableProb*1.0/100); 
			final boolean showLowEcpm = StdRandom.bernoulli(lowEcpmProb*1.0/100); 
			
			Log.i(TAG, "cancelableProb: "+cancelableProb+"lowEcpmProb:"+lowEcpmProb);
			// A network whose ecpm is above 2 passes the first check. Vungle, at 2, passes only if
			// the low-ecpm draw succeeds. A network whose isCancelable is false passes the second
			// check whatever the cancelable draw gives.
			return ((videoNetwork.getEcpm() > 2 || showLowEcpm) && (showCancelAble || !videoNetwork.isCancelable()));			
		}
	};

	public boolean showVideo(boolean forHelp) {
		boolean isAvailable;
		if(forHelp) {
			isAvailable = videoManager.play();
		} else {
			isAvailable = videoManager.play(startLevelAd);
		}
		return isAvailable;
	}
	
	public int getReadyEcpm() {
		return videoManager.getReadyEcpm();
	}
	
	public void setListener(VideoNetwork.VideoNetworkListener videoNetworkListener) {
		videoManager.setListener(videoNetworkListener);
	}
	
	public boolean videoForHelpAvailable() {
		// Every ecpm added in the constructor is at least 2, so any ready network makes this true.
		return getReadyEcpm() >= 1;
	}
	
	public VideoNetwork getReadyNetwork() {
		return videoManager.getReadyNetwork();
	}
}
