package zozo.android.sevenwords;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import zozo.android.adNetworks.AdNetworkChartboost;
import zozo.android.adNetworks.SponsorpayManager;
import zozo.android.adNetworks.TapjoyManager;
import zozo.android.common.promotion.PromotionTracker;
import zozo.android.daily.DailyStatus;
import zozo.android.model.CoinsManager;
import zozo.android.model.GameState;
import zozo.android.videoAdNetworks.VideoAdHelper;

/**
 * Holds the game state, the coins and the ad and offer-wall objects that every screen shares.
 */
public class AppObject extends Application {
	private static final String TAG = "AppObject";

	public enum AdPlacement {
		OPEN_APP, GAME_BANNER, GAME_FINSIH
	}

	public GameState gameStatus;
	public CoinsManager coinsManager;
	public DailyStatus dailyStatus;
	public PurchaseManager purchaseManager;
	public TapjoyManager tapjoyManager;
	public SponsorpayManager sponsorManager;
	public PromotionTracker promotionTracker;
	public AdNetworkChartboost chartboostAd;
	public AdMarvelNetwork adMarvel;
	public VideoAdHelper videoAdHelper;

	public boolean backFromGame = false;
	public boolean newLevelSolved = false;

	private boolean mainActivityCreated = false;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "onCreate");
		// AdMarvelNetwork reads a remote value in its constructor, so the values are loaded first.
		ContainerUtils.refresh(this);
		gameStatus = GameState.fromFile(this, "gameState");
		coinsManager = CoinsManager.fromFile(this, "coins");
		dailyStatus = DailyStatus.fromFile(this, "dailyStatus");
		purchaseManager = new PurchaseManager(this, coinsManager);
		tapjoyManager = new TapjoyManager(this, coinsManager);
		sponsorManager = new SponsorpayManager(this, coinsManager);
		promotionTracker = new PromotionTracker(this);
		chartboostAd = new AdNetworkChartboost();
		adMarvel = new AdMarvelNetwork(this, "YOUR_ADMARVEL_PARTNER_ID");
	}

	/**
	 * Every activity calls this first in onCreate. Chartboost is started for each activity here,
	 * as it needs an activity; the video helper is made only once.
	 */
	public void configureVideoNetworks(Activity act) {
		chartboostAd.start(act);
		if (videoAdHelper == null) {
			Log.i(TAG, "configureVideoNetworks");
			videoAdHelper = new VideoAdHelper(act, null);
		}
	}

	public void mainActivityCreated() {
		mainActivityCreated = true;
	}

	/**
	 * When the process was restored straight into an inner screen, ActivityMain did not run in it:
	 * ActivityMain is started, the caller is finished and true is returned.
	 */
	public boolean startAtMainActivity(Activity act) {
		if (mainActivityCreated)
			return false;
		Log.i(TAG, "startAtMainActivity from " + act.getClass().getSimpleName());
		act.startActivity(new Intent(act, ActivityMain.class));
		act.finish();
		return true;
	}

	/** Smallest screen width of 600dp or more. */
	public boolean isTablet(WindowManager windowManager) {
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		float smallestWidthDp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
		return smallestWidthDp >= 600;
	}

	/** At least 4 puzzles solved. */
	public boolean engagedPlayer() {
		return gameStatus.getNumOfSolved() >= 4;
	}

	public static String getMarvelAdId(AdPlacement placement, boolean tablet) {
		switch (placement) {
		case OPEN_APP:
			return tablet ? "ADMARVEL_SITE_ID_OPEN_APP_TABLET" : "ADMARVEL_SITE_ID_OPEN_APP_PHONE";
		case GAME_BANNER:
			return tablet ? "ADMARVEL_SITE_ID_GAME_BANNER_TABLET" : "ADMARVEL_SITE_ID_GAME_BANNER_PHONE";
		default:
			return tablet ? "ADMARVEL_SITE_ID_GAME_FINISH_TABLET" : "ADMARVEL_SITE_ID_GAME_FINISH_PHONE";
		}
	}
}
