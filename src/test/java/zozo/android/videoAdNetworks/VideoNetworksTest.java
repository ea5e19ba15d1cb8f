/*
 * Drives the video-ad selection code with fake networks whose readiness a test flips between
 * calls, and a listener that records each video that ended. VideoNetworksManager is expected to
 * keep its networks sorted by eCPM and to play the first ready one, optionally filtered by a
 * predicate. VideoAdHelper builds the app's own network list and a start-level predicate that
 * weighs eCPM and cancelability against odds. The odds are read from the globalconf shared
 * preferences, which setRemote writes directly, so no fetch is involved.
 */
package zozo.android.videoAdNetworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which video network plays: eCPM order, readiness, and the start-level predicate. */
@RunWith(RobolectricTestRunner.class)
public class VideoNetworksTest {

	/** A network whose readiness the test sets; playing it reports a completed video. */
	static class FakeNetwork extends VideoNetwork {
		final String name;
		boolean available = true;
		boolean cancelable;
		/**
		 * Counts play calls, so a filtered play can be checked for which network it picked.
		 */
		int plays;

		FakeNetwork(String name) {
			this.name = name;
		}

		@Override
		public boolean isAvailable() {
			return available;
		}

		@Override
		public boolean play() {
			plays++;
			// listener is the field inherited from VideoNetwork; the manager's listener reaches it
			// only if the manager passes it on.
			if (listener != null)
				listener.onVideoAdEnd(this, true);
			return true;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean isCancelable() {
			return cancelable;
		}
	}

	/** Records the networks whose videos ended. */
	static class Ends implements VideoNetwork.VideoNetworkListener {
		final List<String> ended = new ArrayList<String>();

		@Override
		public void onVideoAdEnd(VideoNetwork videoNetwork, boolean isCompleted) {
			// Videos cut short get a suffix, so an assertion can tell them apart from completed
			// ones.
			ended.add(videoNetwork.getName() + (isCompleted ? "" : " (cut)"));
		}

		@Override
		public void onVideoAdStart(VideoNetwork videoNetwork) {
		}
	}

	private static List<String> names(VideoNetworksManager m) {
		List<String> names = new ArrayList<String>();
		for (VideoNetwork vn : m.networks)
			names.add(vn.getName());
		return names;
	}

	/**
	 * commit writes synchronously, so the next isMatch call already sees the new value.
	 */
	private static void setRemote(String key, String value) {
		RuntimeEnvironment.getApplication().getSharedPreferences("globalconf", Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}

	@Test
	public void managerPlaysTheFirstReadyNetworkByEcpm() {
		Ends early = new Ends(), late = new Ends();
		// early goes to the constructor and late replaces it later; the asserts expect every
		// network to report to late, even those added before the swap.
		VideoNetworksManager m = new VideoNetworksManager(early);
		FakeNetwork low = new FakeNetwork("low"), high = new FakeNetwork("high");
		FakeNetwork mid1 = new FakeNetwork("mid1"), mid2 = new FakeNetwork("mid2");
		m.addNetwork(low, 2);
		m.addNetwork(mid1, 4);
		m.addNetwork(high, 8);
		m.setListener(late);
		m.addNetwork(mid2, 4);
		// Networks are kept in descending eCPM order, and mid1 and mid2, both at 4, stay in the
		// order they were added.
		assertEquals(List.of("high", "mid1", "mid2", "low"), names(m));

		high.available = false;
		// With high unavailable, the best ready eCPM is 4, and mid1 wins over mid2 because it
		// comes first.
		assertEquals(4, m.getReadyEcpm());
		assertSame(mid1, m.getReadyNetwork());
		assertTrue(m.play());
		mid1.available = false;
		assertTrue(m.play());
		assertEquals(List.of("mid1", "mid2"), late.ended);
		assertTrue(early.ended.isEmpty());

		// mid2 (eCPM 4) is still ready but fails the filter, so low (eCPM 2) plays. No ready
		// network is above 4, so the second play returns false.
		assertTrue(m.play(vn -> vn.getEcpm() < 4));
		assertEquals(1, low.plays);
		assertFalse(m.play(vn -> vn.getEcpm() > 4));

		low.available = mid2.available = false;
		assertFalse(m.play());
		// With nothing ready, the helpers give 0 and null instead of failing.
		assertEquals(0, m.getReadyEcpm());
		assertNull(m.getReadyNetwork());
	}

	@Test
	public void helperOffersTheBestPayingStandInForHelp() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		Ends ends = new Ends();
		VideoAdHelper helper = new VideoAdHelper(act, null);
		helper.setListener(ends);
		// The stub AdColony video reports ready at once, so the first network in the list, at eCPM
		// 8, is the one that plays and reports a completed end.
		assertEquals(List.of("AdcolonyNetwork", "Tapjoy", "UnityNetwork", "VungleNetwork"), names(helper.videoManager));
		assertTrue(helper.videoForHelpAvailable());
		assertEquals(8, helper.getReadyEcpm());
		assertTrue(helper.showVideo(true));
		assertEquals(List.of("AdcolonyNetwork"), ends.ended);
	}

	@Test
	public void startLevelAdNeedsGoodEcpmAndHonoursCancelableOdds() {
		VideoAdHelper helper = new VideoAdHelper(Robolectric.buildActivity(Activity.class).setup().get(), null);
		FakeNetwork two = new FakeNetwork("two"), three = new FakeNetwork("three");
		two.setEcpm(2);
		three.setEcpm(3);
		// Under the built-in odds, eCPM 2 is rejected and 3 accepted.
		assertFalse(helper.startLevelAd.isMatch(two));
		assertTrue(helper.startLevelAd.isMatch(three));

		three.cancelable = true;
		// A cancelable network still passes by default. FORCED_VIDEO_CANCELABLE_P set to 0 blocks
		// it, and FORCED_VIDEO_LOW_ECPM_P set to 100 lets eCPM 2 through.
		assertTrue(helper.startLevelAd.isMatch(three));
		setRemote("FORCED_VIDEO_CANCELABLE_P", "0");
		assertFalse(helper.startLevelAd.isMatch(three));
		setRemote("FORCED_VIDEO_LOW_ECPM_P", "100");
		assertTrue(helper.startLevelAd.isMatch(two));

		// A value that is not a number leaves the built-in odds: low eCPM never passes.
		setRemote("FORCED_VIDEO_CANCELABLE_P", "x");
		assertFalse(helper.startLevelAd.isMatch(two));

		helper.videoManager = new VideoNetworksManager(null);
		helper.videoManager.addNetwork(two, 2);
		// With only the eCPM-2 network in the manager, showVideo(false) is expected to refuse it
		// and showVideo(true) to play it.
		assertFalse(helper.showVideo(false));
		assertTrue(helper.showVideo(true));
	}
}
