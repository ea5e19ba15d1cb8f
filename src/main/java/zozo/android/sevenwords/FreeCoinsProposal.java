/*
 * Decides whether to propose free coins and in which form. suggestFreeCoins first asks
 * toShowOffer, which throttles on the proposalRefused counter in the hints shared preferences.
 * toShowVideo then chooses a rewarded-video proposal over an offer-wall one. Both proposals feed
 * the counter back: accepting resets it to zero and declining adds one, so repeated refusals lower
 * how often later proposals appear.
 */
package zozo.android.sevenwords;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import zozo.android.common.utils.SharedPrefUtils;
import zozo.android.common.utils.StdRandom;
import zozo.android.videoAdNetworks.VideoAdHelper;

public class FreeCoinsProposal {

	protected static final String TAG = "FreeHintsProposal";
	FragmentActivity act;
	private final AppObject appObject;
	private final Context ctx;
	private final VideoAdHelper videoAdHelper;

	private static final String title = "مساعدات مجانية";
	private static final String msgVideo = "شاهد فيديو قصير واحصل على";
	private static final String videoButton = "شاهد فيديو قصير";

	private static final String msgOfferwal = "حمّل تطبيق وشغله لتحصل على 10+ مساعدات";
	private static String downloadButton = "حمل تطبيق وشغله";
	private static final String downloadButtonWithVideo = "حمل تطبيق وشغله -عدة مساعدات-";

	FreeCoinsProposal(FragmentActivity act, AppObject appObject) {
		this.appObject = appObject;
		this.videoAdHelper = appObject.videoAdHelper;
		this.act = act;
		this.ctx = act.getApplicationContext();
	}

	/**
	 * Under three refusals the offer always shows. From three on it shows with the
	 * OFFER_REFUSER_PROP percent chance (default 50), so a user with 4 refusals sees about half of
	 * later proposals.
	 */
	public boolean toShowOffer() {
		int propseRefuseCount = SharedPrefUtils.getIntValue(ctx, "hints",
				"proposalRefused");
		Log.i(TAG, "propseRefuseCount:" + propseRefuseCount);
		boolean show = true;
		if (propseRefuseCount >= 3) {
			int refuserProb = ContainerUtils.getInt("OFFER_REFUSER_PROP", 50);
			show = StdRandom.bernoulliPercentage(refuserProb);
		}
		return show;
	}

	/**
	 * No ready network means no video. A ready network with an eCPM of 4 or more always gets the
	 * video; below that, VUNGLE_OFFER_PROB percent decides (default 70).
	 */
	public boolean toShowVideo() {
		boolean show;

		if (videoAdHelper.getReadyNetwork() == null) {
			// no need to show a video if there one not ready.
			show = false;
		} else {
			if (videoAdHelper.getReadyNetwork().getEcpm() >= 4) {
				// always show videos if there are good paying members.
				show = true;
			} else {
				int vungleProb = ContainerUtils.getInt("VUNGLE_OFFER_PROB", 70);
				show = StdRandom.bernoulliPercentage(vungleProb);
			}
		}
		return show;
	}

	/**
	 * Returns true when a proposal dialog was shown, and false when toShowOffer held it back.
	 */
	public boolean suggestFreeCoins() {
		final boolean suggested;
		if (!toShowOffer()) { // don't disturb the user...
			suggested = false;
		} else {
			if (toShowVideo())
				showVideo();
			else {
				showOfferwall();
			}
			suggested = true;
		}
		return suggested;
	}

	private void showVideo() {
		final DialogFreeCoinsProposal proposeDialog = new DialogFreeCoinsProposal();
		proposeDialog.setCancelable(false);
		proposeDialog.show(act.getSupportFragmentManager(), "HelpDialog");
		proposeDialog.setTitle(title);
		proposeDialog.setCancelable(false);
		proposeDialog.setMessage(msgVideo + "  مساعدة");
		proposeDialog.setOnOkClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				proposeDialog.getDialog().dismiss();
				// the small chance that no video will be shown is given
				// up on
				videoAdHelper.showVideo(true);
				// Accepting counts as a yes and resets the refusal counter to 0, whether or not a
				// video actually starts.
				SharedPrefUtils.setIntValue(act.getApplicationContext(),
						"hints", "proposalRefused", 0);
			}
		});

		proposeDialog.setOnCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				proposeDialog.getDialog().dismiss();
				// Declining adds one to the refusal counter that toShowOffer reads.
				SharedPrefUtils.incIntValue(act.getApplicationContext(),
						"hints", "proposalRefused");
			}
		});
	}

	/**
	 * Follows the same flow as showVideo, but the OK button opens the sponsor offers instead of a
	 * video.
	 */
	private void showOfferwall() {
		final DialogFreeCoinsProposal proposeDialog = new DialogFreeCoinsProposal();
		proposeDialog.setCancelable(false);
		proposeDialog.show(act.getSupportFragmentManager(), "HelpDialog");
		proposeDialog.setTitle(title);
		proposeDialog.setCancelable(false);
		proposeDialog.setMessage(msgOfferwal);
		proposeDialog.setOnOkClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				proposeDialog.getDialog().dismiss();
				appObject.sponsorManager.showOffers(act);
				SharedPrefUtils.setIntValue(act.getApplicationContext(),
						"hints", "proposalRefused", 0);
			}
		});

		proposeDialog.setOnCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				proposeDialog.getDialog().dismiss();
				SharedPrefUtils.incIntValue(act.getApplicationContext(),
						"hints", "proposalRefused");
			}
		});
	}
}
