package zozo.android.common.promotion;

import android.content.Context;
import android.util.Log;

import zozo.android.common.globalconf.GlobalConf;
import zozo.android.common.utils.SharedPrefUtils;

/**
 * The promoted campaign and its impression cap are the remote settings "promotionCampaign" and
 * "promotionCap" (GlobalConf). Impressions are counted per campaign in SharedPrefUtils file
 * "promotion", keyed by the campaign name.
 */
public class PromotionTracker {
	private static final String TAG = "PromotionTracker";
	private static final String FILE = "promotion";
	private final Context ctx;

	public PromotionTracker(Context ctx) {
		this.ctx = ctx;
	}

	/** The promoted campaign, or null when none is set. */
	public String getPromotedCampaign() {
		return GlobalConf.getValue(ctx, "promotionCampaign");
	}

	/** True when a campaign is set and its impressions are below the cap (a missing or bad cap is 0). */
	public boolean hasPromotion() {
		String campaign = getPromotedCampaign();
		if (campaign == null || campaign.length() == 0)
			return false;
		int cap = 0;
		try {
			cap = Integer.parseInt(GlobalConf.getValue(ctx, "promotionCap"));
		} catch (NumberFormatException e) {
			Log.i(TAG, "no valid promotionCap");
		}
		boolean res = getPromotedCount(campaign) < cap;
		Log.i(TAG, "hasPromotion " + campaign + ": " + res);
		return res;
	}

	public void recordImpression() {
		String campaign = getPromotedCampaign();
		if (campaign != null)
			SharedPrefUtils.incIntValue(ctx, FILE, campaign);
	}

	public int getPromotedCount(String campaign) {
		return SharedPrefUtils.getIntValue(ctx, FILE, campaign);
	}
}
