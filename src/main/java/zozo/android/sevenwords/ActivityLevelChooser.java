/*
 * Shows a grid of level tiles for one group, from startLevel to lastLevel inclusive, and on resume
 * may show a rate dialog or a fullscreen ad. Each tile shows a solved marker, a level number or a
 * lock according to the shared game status, and tapping a playable tile starts ActivityGame with
 * its index. onResume rebuilds the grid, shows at most one of the rate dialog or the ad, then
 * clears the application's backFromGame and newLevelSolved flags that both checks read. The ad
 * path tries a promotion, then an AdMarvel ad, then Chartboost and AdMob through
 * AdNetworksManager.
 */
package zozo.android.sevenwords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.jirbo.adcolony.AdColony;
import com.vungle.sdk.VunglePub;

import java.util.List;

import zozo.android.adNetworks.AdNetworksManager;
import zozo.android.adNetworks.AdmobNetwork;
import zozo.android.adNetworks.Promotion;
import zozo.android.common.utils.SharedPrefUtils;
import zozo.android.common.utils.ShortTermMemory;
import zozo.android.common.utils.StdRandom;
import zozo.android.common.views.MyGridLayout;
import zozo.android.model.Puzzle;

public class ActivityLevelChooser extends Activity {

	static final String TAG = "LevelChooserActivity";
	MyGridLayout gridview;


	private String groupName;

	private AppObject appObj;
	private List<Puzzle> puzzles;
	private int startLevel;
	private int lastLevel;
	Bitmap xMarkBmp;
	Bitmap lockBmp;
	AdNetworksManager adManager;
	/**
	 * Remembers when a fullscreen ad was shown; the span from the container (default 4) is handed
	 * to it, and eventWasNotSeenRecently gates the next ad.
	 */
	private ShortTermMemory fullScreenMemory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_chooser);
		gridview = (MyGridLayout) findViewById(R.id.gridview);
		
		// The bitmaps are decoded once here and reused by every tile that fillLevels builds later.
		initBitmaps();
		
		Log.i("LevelChooser","onCreate");
		appObj = (AppObject) getApplication();
		appObj.configureVideoNetworks(this);
		if (appObj.startAtMainActivity(this))
			return;

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// groupName becomes the title, while startLevel and lastLevel are inclusive indices into
		// the full puzzle list.
		groupName = extras.getString("groupName");
		startLevel = extras.getInt("startLevel");
		lastLevel = extras.getInt("lastLevel");

		setTitle();
		
		fullScreenMemory = new ShortTermMemory(getApplicationContext(), "fullScreen",  ContainerUtils.getInt("FULL_SCREEN_SPAN_MIN",4));
	}

	private void setTitle() {
		TextView title = (TextView) findViewById(R.id.title);
		Typeface titleTf = Typefaces.get(getApplicationContext(),
				"fonts/KacstDecorative.ttf");
		title.setTypeface(titleTf);
		title.setText(groupName);
	}

	
	private void initBitmaps()
	{
		lockBmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.lock_gold);
		xMarkBmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.v_mrak);
	}
	
	
	private int dpToPixeles(int dps) {
		Resources r = getApplicationContext().getResources();
		// Rounds to the nearest pixel: with density 1.5, 80 dp gives 80*1.5+0.5 = 120.5, which the
		// cast truncates to 120.
		return (int)(dps*r.getDisplayMetrics().density + 0.5f);
	}


	
	
	
	/**
	 * Inflates a fresh tile on each call; position is both the index into puzzles and the puzzle
	 * index sent to the game.
	 */
	private View getView(final int position, final boolean openedGroup) {
		final LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final RelativeLayout gridViewLayout = (RelativeLayout) inflater.inflate(
				R.layout.level_entry, null);

		final Puzzle puzz = puzzles.get(position);
		gridViewLayout.setTag(puzz);
		setImage(position, gridViewLayout);

		gridViewLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View vv) {
				boolean skipCheck = false;
				if (!skipCheck) {
					// Tiles of an unopened group ignore taps; fillGridView always passes true, so
					// here every tile reacts.
					if (!openedGroup)
						return;
					// A locked level shows the dialog instead of starting the game.
					if (!appObj.gameStatus.isPlayable(position)) {
						showLevelLockedDialog();
						return;
					}
				}

				Intent i = new Intent(getApplicationContext(),
						ActivityGame.class);
				i.putExtra("puzzleIndex", position);
				startActivity(i);
			}
		});

		return gridViewLayout;
	}

	private void setImage(int pos, RelativeLayout layout) {
		final TextView levelNum = (TextView) layout.findViewById(R.id.levelNum);

		// Solved takes precedence over playable, and a tile that is neither shows only the lock
		// without a number. Numbers are 1-based: position 0 shows "1".
		if (appObj.gameStatus.isPuzzleSolved(pos)) {
			ImageView xMark = (ImageView) layout.findViewById(R.id.xMark);
			xMark.setVisibility(View.VISIBLE);
			xMark.setImageBitmap(xMarkBmp);
			levelNum.setVisibility(View.VISIBLE);
			levelNum.setText("" + (pos + 1));
		} else if (appObj.gameStatus.isPlayable(pos)) {
			levelNum.setVisibility(View.VISIBLE);
			levelNum.setText("" + (pos + 1));
		} else {
			ImageView lock = (ImageView) layout.findViewById(R.id.lock);
			lock.setVisibility(View.VISIBLE);
			lock.setImageBitmap(lockBmp);
		}
	}

	@Override
	public void onResume() {
		Log.i(TAG, "onResume");

		super.onResume();
		
		VunglePub.onResume();
		AdColony.resume( this );	
		Chartboost.onResume(this);
		
		// The grid is rebuilt on every resume so solved and locked states reflect play done in the
		// game activity.
		fillGridView();
		
		// Evaluated before the flags are cleared below, because both this check and
		// toShowRateDialog read backFromGame and newLevelSolved.
		boolean toShowFullscreen = toShowFullScreen();
		Log.i(TAG,"toShowFullScreenAd:" + toShowFullscreen);
		
		// The rate dialog takes priority over the ad, so at most one of them appears per resume.
		if (toShowRateDialog())
		{
			// Stores the solved count at showing time; toShowRateDialog then waits until more than
			// six further puzzles are solved.
			SharedPrefUtils.setIntValue(getApplicationContext(),"MyPrefsTracker","lastRateShwon",appObj.gameStatus.getNumOfSolved());
			showRateDialog(this);
		}	
		else if ( toShowFullscreen )
		{
			// Recorded before any ad loads, so a failed load still starts the quiet span.
			fullScreenMemory.record();
	
			if ( appObj.promotionTracker.hasPromotion() )
				Promotion.showPromotion(appObj.promotionTracker,appObj.chartboostAd,
						new Promotion.PromotionCallbackInterface() {
							@Override
							public void onFailShowPromotion() {
								showNetworkFullscreen();
							}
						});
			else
				showNetworkFullscreen();
		}

		
		// Clearing these makes the next resume count as not returning from the game unless the
		// game activity sets them again.
		appObj.newLevelSolved = false;
		appObj.backFromGame = false;
	}


	/**
	 * Requests an AdMarvel ad for the game-finish placement, choosing the id by tablet check; on
	 * failure it falls back to createFullScreenAd.
	 */
	private void showNetworkFullscreen() {
		appObj.adMarvel.load(this,AppObject.getMarvelAdId(AppObject.AdPlacement.GAME_FINSIH,appObj.isTablet(getWindowManager())),
				new AdMarvelNetwork.AdMarvelListener() {
					@Override
					public void onReceive(String adId) {
						appObj.adMarvel.show(ActivityLevelChooser.this);
					}

					@Override
					public void onFailReceive(String adId) {
						createFullScreenAd();
					}
				});
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		AdColony.pause();
		VunglePub.onPause();
		Chartboost.onPause(this);
	}

	
	@Override
	public void onBackPressed() {
		// If an interstitial is on screen, close it.
		if (!Chartboost.onBackPressed())
			super.onBackPressed();
	}
	
	private boolean engagedPlayer()
	{
		// A player counts as engaged once at least four puzzles are solved overall.
		return (appObj.gameStatus.getNumOfSolved()) >= 4;
	}


	/**
	 * True for an engaged player outside the memory span, when the screen was reached other than
	 * by returning from the game, or when returning after solving a new level; a return without a
	 * new solve shows no ad.
	 */
	private boolean toShowFullScreen() {
		
		return ((engagedPlayer()) && 
				fullScreenMemory.eventWasNotSeenRecently() && 
				(!appObj.backFromGame || appObj.newLevelSolved ));	
	}
	
	private void createFullScreenAd()
	{
		Log.i("GW","fetchAd");
		adManager = new AdNetworksManager();
		
		// CHARTBOOST_P is a percentage: the default 100 makes the Bernoulli trial always pass,
		// while 30 adds Chartboost about 30% of the time. AdMob is always queued after it.
		int chartboostProb = ContainerUtils.getInt("CHARTBOOST_P", 100);
		Log.i(TAG,"chartboostProb:" + chartboostProb);
		if (StdRandom.bernoulli(chartboostProb*1.0/100.0))
		{
			appObj.chartboostAd.setPlacement(TAG);
			adManager.pushAdNetwork(appObj.chartboostAd);
		}
		adManager.pushAdNetwork(new AdmobNetwork(this,
				"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"));
		adManager.setEventsListner(new AdNetworksManager.EventsListner() {
			@Override
			public void onReceive(String network) {
				// The ad is shown as soon as any network reports a load; failures are ignored.
				showFullscreenAd();
			}

			@Override
			public void onDismiss(String network) {
				Log.i(TAG, "onDismiss");
			}

			@Override
			public void onFailReceive(String network) {
			}
		});

		adManager.load();
	}
		
	private boolean showFullscreenAd()
	{
		boolean adWasShown = false;
		// adManager stays null until createFullScreenAd has run.
		if (adManager != null)
		{
			adWasShown = adManager.show();
			Log.i(TAG, "tryToShow full screen ad:" + adWasShown);
		}
		
		return adWasShown;
	}




	private void showLevelLockedDialog() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	


		String title = "المرحلة مغلقة";
		alertDialogBuilder.setTitle(title);
		String msgBody = "هذه المرحلة مغلقة عليك حل الألغاز بالترتيب";
		alertDialogBuilder
				.setMessage(msgBody)
				.setNegativeButton("موافق",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	private void fillGridView() {

		puzzles = appObj.gameStatus.getPuzzles();

		fillLevels(0, startLevel, lastLevel, true, false);
	}

	private void fillLevels(int groudIndex, int from, int to, boolean isOpened,
			boolean withTitle) {

		// Old tiles are removed first so repeated resumes don't stack duplicates; each tile is 80
		// dp wide.
		gridview.removeAllViews();	
		gridview.setElementWidth(dpToPixeles(80));

		// The bound is inclusive: startLevel 10 and lastLevel 19 give ten tiles.
		for (int i = from; i <= to; i++) 
			gridview.addView(getView(i,isOpened));

	}



	@Override
	protected void onStart() {
		super.onStart();
		Chartboost.onStart(this);
		AppTracker.sendScreen("Level Chooser");
		ContainerUtils.refresh(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Chartboost.onStop(this);
	}
	
	
	@Override
	public void onDestroy() {
		Chartboost.onDestroy(this);
		super.onDestroy();
	}
	
	
	private boolean toShowRateDialog()
	{
		// The maximum number of times the dialog may appear, 1 by default.
		int repeatCount = ContainerUtils.getInt("rateDialogRepeat", 1);
	
		// The dialog is only considered after returning from the game with a newly solved level.
		if (!appObj.backFromGame  || !appObj.newLevelSolved) 
		{
			Log.i(TAG,"RateDiag not time to show");
			return false;
		}
		
		// neverShow is set to 1 when the player taps the positive button.
		boolean neverShow =
				SharedPrefUtils.getIntValue(getApplicationContext(), "MyPrefsTracker", "neverShow") == 1;
		
		Log.i(TAG,"RateDiag neverShow:" + neverShow);
		
		if ( neverShow )
			return false;
		
		boolean enoughShown = SharedPrefUtils.getIntValue(getApplicationContext(), "MyPrefsTracker", "rateShowCount") >= repeatCount;
		Log.i(TAG,"RateDiag enoughShown:" + enoughShown);
		if (enoughShown)
			return false;
		
		int lastShwon =
				SharedPrefUtils.getIntValue(getApplicationContext(), "MyPrefsTracker", "lastRateShwon");
		// Requires more than six solves since the last showing: with lastRateShwon at 10, at least
		// 17 puzzles must be solved.
		if (appObj.gameStatus.getNumOfSolved() <=  (lastShwon + 6) )
		{
			Log.i(TAG,"RateDiag justShown:");
			return false;
		}
		Log.i(TAG,"RateDiag toShow:true");
		
		// The show count is incremented inside the check, so each true return counts as one
		// showing.
		SharedPrefUtils.incIntValue(getApplicationContext(),"MyPrefsTracker","rateShowCount");
		
		return true;
	}
	
	
	private void showRateDialog(final Context ctx)
	{
		AlertDialog.Builder builder=new AlertDialog.Builder(ctx);
		String title = "أعجبتك لعبة سبع كلمات؟!";
		builder.setTitle(title);
		String msgBody = "رجاءً ساعدنا وقيّمنا ب 5 نجوم و+1";
		builder.setMessage(msgBody)
			.setPositiveButton("بالتأكيد\n(شكراً)", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Opens this package's store page through a market URI and sets neverShow so
					// the dialog does not return.
					ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.getPackageName())));
                    SharedPrefUtils.setIntValue(ctx, "MyPrefsTracker", "neverShow",1);
					dialog.dismiss();
					reportRateDialogShown(appObj.gameStatus.getNumOfSolved(), "SURE");
			}		
		});
		builder.setMessage(msgBody)
		.setNeutralButton("لم تعجبني", new DialogInterface.OnClickListener() {
			// The neutral button only dismisses and reports; the show count already limits how
			// often the dialog repeats.
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				reportRateDialogShown(appObj.gameStatus.getNumOfSolved(), "later");
		}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
}
	
	/**
	 * Sends an analytics event labelled with the solved count and carrying the button's answer.
	 */
	private void reportRateDialogShown(int level,String answer)
	{
		AppTracker.sendEvent("rateDialogShown", "level" + level, answer);
	}
	

}
