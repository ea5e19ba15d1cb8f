/*
 * Wraps one AdColony video ad for a zone id. It passes ad start and ad shown to the listener, and
 * builds a new ad after every attempt, so isAvailable always reports the latest ad's readiness.
 */
package zozo.android.videoAdNetworks;

import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;

public class AdcolonyNetwork extends VideoNetwork{
	private static final String TAG = "Adcolony";
	private AdColonyVideoAd adcolonyAd;
	final String id;  

	AdcolonyNetwork(String id) {
		this.id = id;
		init(id);
	}

	@Override
	public boolean isAvailable() {
		return adcolonyAd.isReady();
	}

	@Override
	public boolean play() {
		// Returns true whether or not the ad was ready.
		adcolonyAd.show();
		return true;
	}

	@Override
	public String getName() {
		return "AdcolonyNetwork";
	}

	private void init(final String id) {
		adcolonyAd = new AdColonyVideoAd(id);
		adcolonyAd.withListener(new AdColonyAdListener() {
			@Override
			public void onAdColonyAdStarted(AdColonyAd ad) {	
				if(listener != null) {
					listener.onVideoAdStart(AdcolonyNetwork.this);
				}
			}

			@Override
			public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
				// An attempt where nothing was shown sends no end event to the listener.
				if(ad.shown() && listener != null) {
					listener.onVideoAdEnd(AdcolonyNetwork.this, true);
				}
				
				// prepare a fresh ad for the next play
				init(id);
			}		});
	}

	@Override
	public boolean isCancelable() {
		return false;
	}

}
