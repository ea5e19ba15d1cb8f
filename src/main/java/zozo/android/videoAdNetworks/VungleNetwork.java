package zozo.android.videoAdNetworks;

import android.util.Log;

import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

/**
 * Wraps the shared VunglePub instance. Availability needs both the SDK cache check and the last
 * cache callback.
 */
public class VungleNetwork extends VideoNetwork{
    private static final String TAG = "VungleNetwork";
    /**
     * This starts false and changes only in the callbacks, so the network is unavailable until
     * onCachedAdAvailable fires.
     */
    private boolean isAvailable;

    VungleNetwork() {
        // Callbacks from the shared SDK instance are routed to this object.
        VunglePub.getInstance().setEventListener(new EventListener() {
            /**
             * Indicates whether the user watched the ad.
             */
            @Override
            public void onVideoView(boolean isCompletedView, int watchedSeconds, int totalAdSeconds) {
                // The listener may still be null until the manager assigns one.
                if (null != listener)
                    listener.onVideoAdEnd(VungleNetwork.this, isCompletedView);
            }

            /**
             * Called before playing an ad.
             */
            @Override
            public void onAdStart() {
                if (null != listener)
                    listener.onVideoAdStart(VungleNetwork.this);
            }

            /**
             * Called when the user leaves the ad and control is returned to your application.
             */
            @Override
            public void onAdEnd() {
            }

            /**
             * Called when an ad is not available to be played.
             */
            @Override
            public void onAdUnavailable(String reason) {
                Log.i(TAG, "onAdUnavailable");
                isAvailable=false;
            }

            /**
             * Called when an ad is available for your application to play it.
             */
            @Override
            public void onCachedAdAvailable() {
                Log.i(TAG, "onCachedAdAvailable");
                isAvailable = true;
            }
        });
    }

    @Override
    public boolean isAvailable() {
        Log.i(TAG, "isCachedAdAvailable:"+VunglePub.getInstance().isCachedAdAvailable());
        return VunglePub.getInstance().isCachedAdAvailable() && isAvailable;
    }

    @Override
    public boolean play() {
        Log.i(TAG, "playAd()");
        VunglePub.getInstance().playAd();
        // Always reports success. playAd gives no result to check.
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
