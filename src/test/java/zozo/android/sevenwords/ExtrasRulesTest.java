/*
 * Checks the rules behind the extras, each on its own: when the more-apps offer may appear, how
 * ShortTermMemory ages events, the order in which AdNetworksManager tries its networks, and which
 * installed app a shared post goes to. Timings are set by writing back-dated timestamps into the
 * "ShortTermMemory" preferences instead of waiting. Counters and limits come from the
 * per-controller preferences and the "globalconf" preferences, which the tests edit directly.
 */
package zozo.android.sevenwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import zozo.android.adNetworks.AdNetwork;
import zozo.android.adNetworks.AdNetworksManager;
import zozo.android.common.utils.SharedPrefUtils;
import zozo.android.common.utils.ShortTermMemory;
import zozo.android.sharing.IntentShare;
import zozo.android.sharing.Post;

/** The rules the extras rest on: more-apps gaps and limits, event memory, ad network order, share targets. */
@RunWith(RobolectricTestRunner.class)
public class ExtrasRulesTest {
	/**
	 * A field initialiser is enough here, because JUnit builds a new instance of the class for
	 * each test.
	 */
	final AppObject app = (AppObject) RuntimeEnvironment.getApplication();

	/**
	 * Stores the event as last seen the given time before now, in the preferences that
	 * ShortTermMemory reads by event name.
	 */
	void ago(String event, Duration time) {
		app.getSharedPreferences("ShortTermMemory", 0).edit().putLong(event, System.currentTimeMillis() - time.toMillis()).commit();
	}

	/**
	 * Back-dates the last more-apps showing, then asks a fresh "Enter" controller whether it would
	 * show the offer now.
	 */
	boolean offered(Duration sinceLastWall) {
		ago("ShowedMoreApps", sinceLastWall);
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		return new MoreAppsController("Enter", app).showMoreApps(act, app.chartboostAd, null);
	}

	@Test
	public void moreAppsWaitsAGapGrowingWithShowsAndStopsAtItsLimits() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// With no showing recorded the offer is refused and no dialog appears; the first showing
		// needs a gap of more than 6 days, and 8 days is enough.
		assertFalse(new MoreAppsController("Enter", app).showMoreApps(act, app.chartboostAd, null));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(offered(Duration.ofDays(6)));
		assertTrue(offered(Duration.ofDays(8)));

		// After two showings the gap grows beyond 8 days, and 31 days is enough; the gap is then
		// read from MoreAppsGap3, so setting it to 5 lets a 6-day gap through.
		SharedPrefUtils.setIntValue(app, "MoreAppsCtrlEnter", "ShowCount", 2);
		assertFalse(offered(Duration.ofDays(8)));
		assertTrue(offered(Duration.ofDays(31)));
		app.getSharedPreferences("globalconf", 0).edit().putString("MoreAppsGap3", "5").commit();
		assertTrue(offered(Duration.ofDays(6)));

		// Five showings reach the default limit even after 100 days, and raising MoreAppsLimit to
		// 6 allows one more.
		SharedPrefUtils.setIntValue(app, "MoreAppsCtrlEnter", "ShowCount", 5);
		assertFalse(offered(Duration.ofDays(100)));
		app.getSharedPreferences("globalconf", 0).edit().putString("MoreAppsLimit", "6").commit();
		assertTrue(offered(Duration.ofDays(100)));

		// Three declined suggestions mark the "Exit" controller as rejected; "Enter" keeps its own
		// count, and forcing its rejectCount to 3 stops its offer as well.
		MoreAppsController exit = new MoreAppsController("Exit", app);
		for (int i = 0; i < 3; i++) {
			assertFalse(exit.rejectedByUser());
			exit.showMoreAppsSuggestion(act, app.chartboostAd, null);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(exit.rejectedByUser());
		assertFalse(new MoreAppsController("Enter", app).rejectedByUser());
		SharedPrefUtils.setIntValue(app, "MoreAppsCtrlEnter", "rejectCount", 3);
		assertFalse(offered(Duration.ofDays(100)));
	}

	@Test
	public void shortTermMemoryIsSharedByNameAndLastsItsSpan() {
		ShortTermMemory fullScreen = new ShortTermMemory(app, "fullScreen", 4);
		assertTrue(fullScreen.eventWasNotSeenRecently());
		new ShortTermMemory(app, "fullScreen", 4).record();
		assertFalse(fullScreen.eventWasNotSeenRecently());
		assertTrue(new ShortTermMemory(app, "stopGame", 4).eventWasNotSeenRecently());
		// Spans are in minutes: with a span of 4, an event 3 minutes old still counts as recent
		// and one 5 minutes old does not.
		ago("fullScreen", Duration.ofMinutes(3));
		assertFalse(fullScreen.eventWasNotSeenRecently());
		ago("fullScreen", Duration.ofMinutes(5));
		assertTrue(fullScreen.eventWasNotSeenRecently());

		// With the extra true argument, an event never recorded counts as recently seen; after 2
		// hours, a span of 60 has passed.
		assertFalse(new ShortTermMemory(app, "ShowedMoreApps", 60, true).eventWasNotSeenRecently());
		ago("ShowedMoreApps", Duration.ofHours(2));
		assertTrue(new ShortTermMemory(app, "ShowedMoreApps", 60, true).eventWasNotSeenRecently());
	}

	/**
	 * Log of load, show and listener calls in order, which the ad-manager test compares with the
	 * expected sequence.
	 */
	final List<String> calls = new ArrayList<>();

	class FakeNetwork extends AdNetwork {
		final String name;
		final boolean fills;

		FakeNetwork(String name, boolean fills) {
			this.name = name;
			this.fills = fills;
		}

		/**
		 * Reports the outcome synchronously to the listener the network was given, so the
		 * manager's next step runs inside this call.
		 */
		@Override
		public void load() {
			calls.add("load " + name);
			if (fills)
				listener.onReceive(name);
			else
				listener.onFailReceive(name);
		}

		@Override
		public boolean show() {
			calls.add("show " + name);
			return true;
		}
	}

	AdNetworksManager manager(AdNetwork... networks) {
		AdNetworksManager manager = new AdNetworksManager();
		for (AdNetwork n : networks)
			manager.pushAdNetwork(n);
		manager.setEventsListner(new AdNetworksManager.EventsListner() {
			public void onReceive(String name) {
				calls.add("received " + name);
			}

			public void onFailReceive(String name) {
				calls.add("failed " + name);
			}

			public void onDismiss(String name) {
			}
		});
		return manager;
	}

	@Test
	public void adNetworksManagerLoadsInPushOrderUntilOneFillsAndShowsThatOne() {
		// Showing before any load fails; the load tries A, which fails, then B, which fills, and C
		// is never loaded; only B's success reaches the events listener, and show uses B.
		AdNetworksManager manager = manager(new FakeNetwork("A", false), new FakeNetwork("B", true), new FakeNetwork("C", true));
		assertFalse(manager.show());
		manager.load();
		assertTrue(manager.show());
		assertEquals(Arrays.asList("load A", "load B", "received B", "show B"), calls);

		calls.clear();
		// When every network fails, the events listener hears only of the last failure, D, and
		// show returns false.
		manager = manager(new FakeNetwork("A", false), new FakeNetwork("D", false));
		manager.load();
		assertFalse(manager.show());
		assertEquals(Arrays.asList("load A", "load D", "failed D"), calls);
	}

	/** Lists an app that takes plain-text sends. */
	static void install(String pkg, String activity) {
		Context app = RuntimeEnvironment.getApplication();
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = pkg;
		info.activityInfo.name = activity;
		// Registers the app for ACTION_SEND with type text/plain, so it appears when the share
		// code queries the package manager.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
	}

	/**
	 * The started activity wraps the send intent in EXTRA_INTENT, as a chooser intent does, so
	 * this unwraps it.
	 */
	Intent shared() {
		return shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void intentShareTargetsTheFirstTargetWithAnInstalledApp() {
		Post post = new Post("subject", "body", null, "link");
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		assertFalse(IntentShare.sendPost(post, act, "twitter"));

		install("com.other.app", "com.other.app.Share");
		install("com.client", "com.twitter.android.ComposerActivity");
		install("com.facebook.katana", "com.facebook.ShareActivity");
		// Targets are tried in the given order: whatsapp is not installed, so facebook.katana is
		// picked, and the text sent is the post's link.
		assertFalse(IntentShare.sendPost(post, act, "whatsapp"));
		assertTrue(IntentShare.sendPost(post, act, "whatsapp", "facebook.katana", "twitter"));
		assertEquals("com.facebook.katana", shared().getPackage());
		assertTrue(IntentShare.sendPost(post, act, "facebook.katana"));
		assertEquals("link", shared().getStringExtra(Intent.EXTRA_TEXT));
		// "twitter" matches an app whose package lacks that word but whose activity name contains
		// it.
		assertTrue(IntentShare.sendPost(post, act, "twitter"));
		assertEquals("com.client", shared().getPackage());

		// With no active network the share is refused even though a matching app is installed.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(IntentShare.sendPost(post, act, "twitter"));
	}
}
