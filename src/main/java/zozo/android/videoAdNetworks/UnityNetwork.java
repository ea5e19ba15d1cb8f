/*
 * Adapts the static UnityAds SDK to VideoNetwork. The constructor initialises the SDK with
 * unityListener, which field initialisation has already set. That listener passes video start and
 * completion on to the VideoNetworkListener.
 */
package zozo.android.videoAdNetworks;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

public class UnityNetwork extends VideoNetwork{
	private static final String TAG = "UnityNetwork";
	IUnityAdsListener unityListener = new IUnityAdsListener() {
		
		@Override
		public void onVideoStarted() {
			Log.i(TAG, "onVideoStarted");
			if(listener != null) {
				listener.onVideoAdStart(UnityNetwork.this);
			}
		}
		
		@Override
		public void onVideoCompleted(String itemKey, boolean skipped) {
			Log.i(TAG, "onVideoCompleted"+" itemKey:"+itemKey + " skipped:"+skipped);
			if(listener != null) {
				// isCompleted is the inverse of skipped, so a skipped video reports false.
				listener.onVideoAdEnd(UnityNetwork.this, !skipped);
			}
		}
		
		@Override
		public void onShow() {
			Log.i(TAG, "onShow");
			
		}
		
		@Override
		public void onHide() {
			Log.i(TAG, "onHide");
		}
		
		@Override
		public void onFetchFailed() {
			Log.i(TAG, "onFetchFailed");
		}
		
		@Override
		public void onFetchCompleted() {
			Log.i(TAG, "onFetchCompleted");
		}
	};

	UnityNetwork(final Activity act,String appId){
		UnityAds.init(act, appId, unityListener);
	}

	@Override
	public boolean isAvailable() {
		// The network counts as available only when both UnityAds checks pass.
		boolean isAvailable = UnityAds.canShow() && UnityAds.canShowAds();
		Log.i(TAG, "isCachedAdAvailable:"+isAvailable);
		return isAvailable;
	}

	@Override
	public boolean play() {
		Log.i(TAG, "playAd()");
		// Returns true without checking availability, so callers should check isAvailable first.
		UnityAds.show();
		return true;
	}

	@Override
	public String getName() {	
		return TAG;
	}

	@Override
	public boolean isCancelable() {
		return false;
	}


}
