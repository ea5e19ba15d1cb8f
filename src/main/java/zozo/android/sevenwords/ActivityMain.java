/*
 * Drives the app's main menu screen: on creation it sets up the video ad networks, plays a
 * staggered entrance animation of icons and buttons, schedules a play reminder and builds a
 * short-term memory that throttles full-screen ads. Each resume may try one full-screen ad through
 * a fallback chain: a promotion or the more-apps placement, then the AdMarvel network, then an
 * AdNetworksManager holding Chartboost and Admob. After that it shows either a one-off
 * distribution dialog or a version check. The inAnimation and toShowAd fields are shared between
 * animation listeners and ad callbacks, so the house banner and any fetched ad wait until the last
 * entrance animation ends.
 */
package zozo.android.sevenwords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.jirbo.adcolony.AdColony;
import com.vungle.sdk.VunglePub;

import generator.Collector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import reminder.StarterService;

import zozo.android.adNetworks.AdNetworkChartboost;
import zozo.android.adNetworks.AdNetworksManager;
import zozo.android.adNetworks.AdmobNetwork;
import zozo.android.adNetworks.Promotion;
import zozo.android.common.globalconf.GlobalConf;
import zozo.android.common.publishing.HouseAdView;
import zozo.android.common.utils.AppRater;
import zozo.android.common.utils.NetworkConnectionDetector;
import zozo.android.common.utils.SharedPrefUtils;
import zozo.android.common.utils.ShortTermMemory;
import zozo.android.common.utils.StdRandom;
import zozo.android.common.utils.VersionUpdatePopUp;
import zozo.android.daily.DailyUtils;
import zozo.android.model.Puzzle;
import zozo.android.model.Question;
import zozo.android.sharing.IntentShare;
import zozo.android.sharing.Post;
import zozo.android.view.Anims;

public class ActivityMain extends Activity  {
	static final String TAG = "ActivityMain";
	AppObject appObj;
	AdNetworksManager adManager;
	private HouseAdView houseAdView;	
	/**
	 * Throttles the full-screen ad attempted in onResume; onCreate builds it with a span read from
	 * FULL_SCREEN_SPAN_MIN (default 4), and it is recorded before each attempt.
	 */
	private ShortTermMemory fullScreenMemory;
	
	
	/**
	 * True from entranceAnim until the ourGames button's animation ends; while true, onResume
	 * skips the house banner and a received network ad is deferred through toShowAd.
	 */
	boolean inAnimation = false;
	/**
	 * Set when a full-screen ad arrives mid-animation; animationDone tries it once and then clears
	 * the flag.
	 */
	boolean toShowAd = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		 
		// The cast only works if AppObject is the application class; game status, ad objects and
		// the promotion tracker are all read from it.
		appObj = (AppObject) getApplication();   
		 //Configure video ad networks
		 appObj.configureVideoNetworks(this);
		 
		 // Tell app object that main activity created
		appObj.mainActivityCreated();

		// Volume control
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		//Rate us dialog
 		if (ContainerUtils.getInt("rateDialogRepeat",2) == 0) {
 			// Reached only when the remote value rateDialogRepeat is 0; with its default of 2 the
 			// rating prompt is not triggered here.
 			AppRater.app_launched(this);
 		}
 		
 		//House Ad
 		houseAdView = (HouseAdView) findViewById(R.id.houseAd);
 		
 		// Sets inAnimation before onResume runs, so the first resume leaves the house banner to
 		// animationDone.
 		entranceAnim();
 		
 		//Set play reminder 
 		setPlayReminder();
 		
 		
	 	 //Full screen
 		int fullScreenSpanMin = ContainerUtils.getInt("FULL_SCREEN_SPAN_MIN", 4);
	 	 fullScreenMemory = new ShortTermMemory(getApplicationContext(), "fullScreen", fullScreenSpanMin, false);
		
	}
	
	
	/**
	 * Logs clues from a Collector(5) list that match no loaded puzzle; removeAll drops every
	 * string equal to any puzzle clue, so duplicates go as well.
	 */
	private void diffQuestions(){
		Collector c = new Collector(5);
		List<String> collector = c.getQuestions();
		Log.i(TAG,"collector size:" + collector.size());
		List<Puzzle> puzzles = appObj.gameStatus.getPuzzles();
		List<String> puzzlesQuestions = getQuestionClues(puzzles);
		Log.i(TAG,"puzzles size:" + puzzlesQuestions.size());
		collector.removeAll(puzzlesQuestions);
		Log.i(TAG,TextUtils.join("\n", collector.toArray()));
	}
	
	/**
	 * Flattens each puzzle's questions into one clue list, in puzzle then question order; an empty
	 * puzzle list gives an empty result.
	 */
	List<String> getQuestionClues (List<Puzzle> puzzles){
		List<String> clues = new ArrayList<String>();
		for (Puzzle p : puzzles){
			List<Question> qs = p.getQuestions();
			for (Question q : qs){
				clues.add(q.getClue());
			}
		}
		return clues;
	}
	
	// Animate the icons and buttons in
	void entranceAnim(){
		// Set here directly because firstAnim's start callback fires only once drawing begins,
		// which is after onResume first checks the flag.
		inAnimation = true;
		firstAnim(findViewById(R.id.iconNum), R.anim.appear_from_top, 0);
	
 		Anims.animView(getApplicationContext(), findViewById(R.id.iconWord), R.anim.appear_from_top, 500, false, false);
 		
 		// The same asset typeface is applied to all four menu buttons.
 		Typeface buttonTf = Typeface.createFromAsset(getAssets(), "fonts/rasheeq.ttf");

 		// MainActivity buttons
 		Button startGameButton = (Button)findViewById(R.id.startGame);
 		startGameButton.setTypeface(buttonTf);
 		// Start offsets stagger the buttons: 1500, 1600 and 1700 ms here, and 1900 ms for
 		// ourGames.
 		Anims.showUp(getApplicationContext(), startGameButton, 1500);
 		
 		Button dailyButton = (Button) findViewById(R.id.dailyGameButton);
 		dailyButton.setTypeface(buttonTf);
 		Anims.showUp(getApplicationContext(), findViewById(R.id.dailyGameButton), 1600);
 		
 		Button shareGameButton = (Button)findViewById(R.id.shareGame);
 		shareGameButton.setTypeface(buttonTf);
 		Anims.showUp(getApplicationContext(), shareGameButton, 1700);

 		Button ourGamesButton = (Button)findViewById(R.id.ourGames);
 		ourGamesButton.setTypeface(buttonTf);
		// setNewItemsCount fills the badge and reports whether it is visible; only a visible badge
		// is animated in.
		if(setNewItemsCount()){
			Anims.showUp(getApplicationContext(), findViewById(R.id.newItemsCount), 2200, false);
		}
 		// Must stay the final entrance animation: its end clears inAnimation and runs
 		// animationDone, which releases the banner and any deferred ad.
 		lastAnim(ourGamesButton, R.anim.show_up, 1900);		
	}
	
	
	public void onSendTwitterUsClicked(View v){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://twitter.com/ExampleStudio"));
		startActivity(intent);
	}
	
	
	public void onStartGameClicked(View v){
		startActivity(new Intent(getApplicationContext(), ActivityPacks.class));
	}

	public void onDailyGameClicked(View v){
		// Example: with the default threshold of 20, a player with 19 solved levels gets the
		// locked dialog, and one with 20 enters the daily puzzle.
		int dailyActive = getDailyActiveLevel();
		if (appObj.gameStatus.getNumOfSolved() < dailyActive)
			showDailyNotActivated(dailyActive);
		else{
			startActivity(new Intent(getApplicationContext(), ActivityDailyPuzzle.class));
		}
	}

	private int getDailyActiveLevel(){
		int dailyActive = ContainerUtils.getInt("dailyActive",20);
		return dailyActive;
	}
	
	//show messeage that daily puzzles are activated
	private void showDailyActivatedDialog(){
		// Uses the same threshold as getDailyActiveLevel and returns before touching the counter,
		// so the message stays pending until the threshold is met.
		int dailyActive = ContainerUtils.getInt("dailyActive",20);
		if (appObj.gameStatus.getNumOfSolved() < dailyActive)
			return;
		
		// The counter is bumped before the dialog is built, so onStart, which calls this on every
		// start, shows the message only while the stored count is below 1.
		if (SharedPrefUtils.getIntValue(getApplicationContext(), "Daily", "dailyActivatedMsg") < 1){
			SharedPrefUtils.incIntValue(getApplicationContext(), "Daily", "dailyActivatedMsg");
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("مبروك!!!");
			
			String msg =  "تم فتح اللغز اليومي.\n" + 
					"انضم لعشرات الالاف الذين يلعبون اللغز اليومي\n" + 
					"كل يوم لغز جديد. لا نهاية للمتعة";
			alertDialogBuilder.setMessage(msg)
			.setCancelable(false)
			.setPositiveButton("حسنا", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// if this button is clicked, just close
					// the dialog box and do nothing
				}

			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			// show it
			alertDialog.show();
		}
	}
	
	/**
	 * limit is the solved-level threshold from getDailyActiveLevel, inserted into the message
	 * text.
	 */
	private void showDailyNotActivated(int limit){
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("اللغز اليومي");
			
			String msg = "سيكون بامكانك الانضمام للغز اليومي بعد ان تنهي " 
					+ limit + " مرحلة";
			alertDialogBuilder.setMessage(msg)
			.setCancelable(false)
			.setPositiveButton("حسنا", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// if this button is clicked, just close
					// the dialog box and do nothing
				}

			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			// show it
			alertDialog.show();
	}
	
	public void onShareIntentClicked(View v){
		String txt_msg = "أنا العب " +  getString(R.string.hash_tag_name)  +  " أنصحك بلعبها\n" + 
				"على الاندرويد: " + getString(R.string.android_link);  
		Post post = new Post( getString(R.string.app_name) , txt_msg, null, getString(R.string.android_link));
		// sendPost receives the package name from share_twitter_package; a false result shows a
		// toast instead.
		boolean posted = IntentShare.sendPost(post, this, getString(R.string.share_twitter_package));
		if (!posted)ShowNotAvailableShareApp();
	}
	
	private void ShowNotAvailableShareApp(){
		Toast toast = Toast.makeText(getApplicationContext(), 
				getResources().getString(R.string.share_app_not_available), Toast.LENGTH_SHORT);
		toast.show();
	}
	
	
	/**
	 * Runs on every onCreate, so each launch pushes the stored next open time forward before
	 * starting StarterService.
	 */
	private void setPlayReminder(){
		setNextOpenTime();
		Intent intent = new Intent(this, StarterService.class);
		startService(intent);
	}
	
	
	private void setNextOpenTime(){
		String key = "next_open_time";
		// 6*10*8640000 = 518,400,000 ms, which is six days after now.
		long next = System.currentTimeMillis() + 6*10*8640000;
	    // Uses its own preferences file, separate from shareGame.
	    SharedPreferences settings = getSharedPreferences( "MyPrefsFile_" , MODE_PRIVATE);
	    SharedPreferences.Editor edit = settings.edit();
	    edit.putLong(key, next);
	    edit.commit();
	}


	public void onSendGameClicked(View v){
		share();
	}
	
	/**
	 * Builds a generic invitation and hands it to share(subject, body).
	 */
	void share(){
	    String subject = "" + getResources().getString(R.string.app_name) + " : " +
	    		"لعبة رائعة, جربها! "; 
	    String body = "انا العب " +  getString(R.string.app_name) +  "  انصحك بتجربتها!\n" + 
				"على الاندرويد: " + " \n" + "" + getString(R.string.android_link);
	    share(subject, body);
	}

	void share(String subject, String body){
	  Intent sendIntent = new Intent();
	  sendIntent.setAction(Intent.ACTION_SEND);
	  sendIntent.putExtra(Intent.EXTRA_SUBJECT,subject);
	  sendIntent.putExtra(Intent.EXTRA_TEXT, body );
	   sendIntent.setType("text/plain");
	  // createChooser shows the app picker each time rather than a remembered default app.
	  startActivity(Intent.createChooser(sendIntent, "أرسل اللعبة الى اصدقائك او انشرها على صفحتك " ));
	}
	
	
	public void onOurGamesClicked(View v){
		HouseAdView.gotoOurApps(this);
	}
 
	
	
@Override
protected void onResume(){
	super.onResume();
	
	  AdColony.resume( this );
	  VunglePub.onResume();
	  
	  Chartboost.onResume(this);
	  
	  checkGooglePlayService();
	  
	 
	 
	 //Full screen
	 if (appObj.gameStatus.getNumOfSolved() >= 3 && fullScreenMemory.eventWasNotSeenRecently()) {
		 fullScreenMemory.record();
		 // A pending promotion goes first, else the more-apps placement; either one's failure
		 // falls through to showNetworkFullscreen.
		 if (appObj.promotionTracker.hasPromotion()){
			 Promotion.showPromotion(appObj.promotionTracker, appObj.chartboostAd, new Promotion.PromotionCallbackInterface() {        
					
					@Override
					public void onFailShowPromotion() {
						showNetworkFullscreen();
					}
				});
		 } else {
			final MoreAppsController moreApps = new MoreAppsController("Enter", getApplicationContext());
			// showNetworkFullscreen runs when showMoreApps returns false at once or later reports
			// onFailToLoad; onShown records the display through recordShow.
			if (!moreApps.showMoreApps(this, appObj.chartboostAd, new MoreAppsController.MoreAppsCallbackInterface() {         
				
				@Override
				public void onFailToLoad() {
					showNetworkFullscreen();
				}

				@Override
				public void onDismiss() {
				}

				@Override
				public void onShown() {
					moreApps.recordShow();
				}

				@Override
				public void onRejected() {
					// do nothing
				}
			}))	showNetworkFullscreen();
		 }
	 }
	 
 	 // At most one of the distribution dialog and the version check runs per resume.
 	 if (! showDistributeDialog())
 		 checkVersion();
	 
 	 appObj.backFromGame = false;
 	 // During the entrance animation, animationDone shows the banner instead.
 	 if (!inAnimation)
 		 houseAdView.show(HouseAdView.getHouseBannerURL());
 	 

}

	private void checkVersion() {
		NetworkConnectionDetector net = new NetworkConnectionDetector(this);
		// The version lookup runs only when a connection is detected.
		if( net.isConnected() ) {
			VersionUpdatePopUp version = new VersionUpdatePopUp(this);
			version.execute();
		}
	}
	
	  @Override protected void onPause() {
			super.onPause();
			Chartboost.onPause(this);
			AdColony.pause();
			VunglePub.onPause();
			Chartboost.onPause(this);
		}

	@Override
	protected void onStart() {
		super.onStart();
		Chartboost.onStart(this);
		AppTracker.sendScreen("Main");
		GlobalConf.refresh(getApplicationContext(),false);
	
		// Both configuration sources are refreshed before the daily checks below read dailyActive.
		ContainerUtils.refresh(this);
		showDailyActivatedDialog();
		// Recomputed on every start because days may have passed since the last one.
		setNewItemsCount();
	}
	
	  @Override protected void onStop() {
			Chartboost.onStop(this);
			super.onStop();
			}
	  
	   @Override public void onDestroy() {
			Chartboost.onDestroy(this);
			super.onDestroy();
		}

	@Override
	public void onBackPressed() {
		// Chartboost gets first claim on back, so an open ad view closes without leaving the menu.
		if (Chartboost.onBackPressed())
			// If a Chartboost view exists, close it and return
			return;
		else{
			final MoreAppsController moreApps = new MoreAppsController("Exit", getApplicationContext());
			// Back exits at once if the user rejected the suggestion before, has solved no more
			// than MoreAppsOnExitSolved (default 10), or the MoreAppsOnExitProb percentage draw
			// fails; example: 12 solved with a true draw shows the suggestion.
			if	(moreApps.rejectedByUser() || appObj.gameStatus.getNumOfSolved() <= ContainerUtils.getInt("MoreAppsOnExitSolved", 10) || 
				!StdRandom.bernoulliPercentage(ContainerUtils.getInt("MoreAppsOnExitProb", 0)))
				super.onBackPressed();
			else {
				// Every outcome except onShown finishes the exit by calling Activity's own
				// onBackPressed, bypassing this override.
				moreApps.showMoreAppsSuggestion(this, appObj.chartboostAd, new MoreAppsController.MoreAppsCallbackInterface() {

					@Override
					public void onFailToLoad() {
						ActivityMain.super.onBackPressed();
					}

					@Override
					public void onDismiss() {
						ActivityMain.super.onBackPressed();
						
					}

					@Override
					public void onShown() {
						//do nothing
					}

					@Override
					public void onRejected() {
						ActivityMain.super.onBackPressed();
					}
				});				
			}				
		}
	}
	
	private void checkGooglePlayService(){
	    
        // If the availability check throws, the error dialog is still shown.
        int status = ConnectionResult.SERVICE_MISSING;
        try{
            status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        }
        catch(Exception e){
            Log.e("Error: GooglePlayServiceUtil: ", "" + e);  
        }
        // Any other status, including success, shows nothing.
        if(status == ConnectionResult.SERVICE_MISSING
        		|| status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
        		|| status == ConnectionResult.SERVICE_DISABLED)
        {
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, 520);
            dialog.show(); 
        }
	}

	
	/**
	 * Skipped after a purchase; otherwise a new manager replaces the old one on every call, and
	 * the shared Chartboost object, retagged with the MainActivity placement, is pushed before the
	 * Admob network.
	 */
	private void createFullScreenAd(boolean chartboost, boolean admob) {
		Log.i(TAG, "fetchAd");
		if (!PurchaseManager.didPurchased(getApplicationContext())){
			adManager = new AdNetworksManager();
			
			if (chartboost) {
				AdNetworkChartboost chartboostAd = appObj.chartboostAd;
				chartboostAd.setPlacement("MainActivity");
				adManager.pushAdNetwork(chartboostAd);
			}
			if (admob) {
				adManager.pushAdNetwork(new AdmobNetwork(this, "ca-app-pub-0000000000000000/0000000000"));
			}
			
			adManager.setEventsListner(new AdNetworksManager.EventsListner() {
				@Override
				public void onReceive(String name) {
					// An ad arriving mid-animation is not shown now; toShowAd hands it to
					// animationDone.
					Log.i(TAG, "tryToShowAd, Anim:" + inAnimation);
					if (!inAnimation)
						tryToShowAdd();
					else
						toShowAd = true;
				}

				@Override
				public void onFailReceive(String name) {
					Log.i(TAG, "onFailReceive");
				}

				@Override
				public void onDismiss(String name) {
					Log.i(TAG, "onDismiss");
				}
			});
			
			adManager.load();			
		}
	}

	/**
	 * Returns false when no manager was created, for example after a purchase.
	 */
	private boolean tryToShowAdd() {
		boolean adWasShown = false;
		if (adManager != null){
			adWasShown = adManager.show();
		}
		return adWasShown;
	}
	
	private void showNetworkFullscreen() {
		// Tried after the promotion or more-apps step fails; the ad id depends on the OPEN_APP
		// placement and on whether the window is a tablet, and a failure here builds the
		// Chartboost/Admob manager.
		appObj.adMarvel.load(this, AppObject.getMarvelAdId(AppObject.AdPlacement.OPEN_APP, appObj.isTablet(getWindowManager())), new AdMarvelNetwork.AdMarvelListener() {

			@Override
			public void onReceive(String name) {
				appObj.adMarvel.show(ActivityMain.this);
			}

			@Override
			public void onFailReceive(String name) {
				createFullScreenAd(true,true);
			}
		});

	}
	
	/**
	 * Hides and disables the view while it animates and restores both at the end; its start also
	 * sets inAnimation, but only lastAnim clears it.
	 */
	void firstAnim(final View v, int animType , int startAfter){
		Log.i(TAG, "firstAnim");

		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
				animType);
		anim.setStartOffset(startAfter);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.i(TAG, "First Done");
				v.setVisibility(View.VISIBLE);
				v.setClickable(true);			
			}

			@Override
			public void onAnimationStart(Animation animation) {
				Log.i(TAG, "First start");
				v.setClickable(false);
				v.setVisibility(View.INVISIBLE);
				inAnimation = true;
			}
		});

		v.startAnimation(anim);
	}		
	
	/**
	 * Like firstAnim, but its end clears inAnimation and calls animationDone, so it belongs only
	 * on the last entrance view.
	 */
	void lastAnim(final View v, int animType , int startAfter){
		Log.i(TAG, "lastAnim");

		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
				animType);
		anim.setStartOffset(startAfter);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.i(TAG, "lastAnim Done");
				v.setVisibility(View.VISIBLE);
				v.setClickable(true);			
				inAnimation = false;
				animationDone();
			}

			@Override
			public void onAnimationStart(Animation animation) {
				Log.i(TAG, "lastAnim Start");
				v.setClickable(false);
				v.setVisibility(View.INVISIBLE);				
			}
		});

		v.startAnimation(anim);
	}		

	/**
	 * Shows the banner that onResume skipped and tries any ad flagged during the animation,
	 * clearing the flag so that ad is tried only once.
	 */
	private void animationDone() {
 		 houseAdView.show(HouseAdView.getHouseBannerURL());
 		 if (toShowAd){
 			 tryToShowAdd();
 			 toShowAd= false;
 		 }
	}

	/**
	 * Returns true only when shown, which skips checkVersion. Example: with no record the last
	 * share level defaults to 1, so the dialog first appears at 6 solved levels and saves level 6
	 * with count 1; the next needs 11, and after count 2 it never shows. The record is saved
	 * before the user answers.
	 */
	private boolean showDistributeDialog(){
		boolean shown = false;
		int numOfShares = getNumOfShares();
		if ( numOfShares < 2 ) {
			int curLevel = appObj.gameStatus.getNumOfSolved();
			int lastShareTime =  getLastShareTime();
			if (curLevel - lastShareTime >= 5 ){
				saveShareTime(curLevel, numOfShares + 1);
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				alertDialogBuilder.setTitle("سبع كلمات الان على الايفون");
				String msgBody = "سبع كلمات متوفرة الان على الايفون\n"
						+ "أخبر أصدقائك وساعدنا في نشر اللعبة\n" 
						+ "شكرا";
				alertDialogBuilder.setMessage(msgBody  )
				.setNegativeButton("لا أريد", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// if this button is clicked, just close
						// the dialog box and do nothing
					}

				})
				.setPositiveButton("حسنا", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						share("لعبة سبع كلمات على الايفون", getString(R.string.iphone_link));
					}
				});
				AlertDialog alertDialog = alertDialogBuilder.create();
				// show it
				alertDialog.show();
				
				shown = true;
			}				
		}
		return shown;
	}
	
	/**
	 * Both keys go into the shareGame file read by getLastShareTime and getNumOfShares, so the key
	 * nomOfShares must match its reader.
	 */
	private void saveShareTime(int lastLevel, int times) {
		Log.i(TAG, " lastLevel: " + lastLevel);
	    // We need an Editor object to make preference changes.
	    SharedPreferences settings = getSharedPreferences("shareGame", MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putInt("shareLevel", lastLevel);
	    editor.putInt("nomOfShares", times);

	    // Commit the edits!
	    editor.commit();
	}

	private int getLastShareTime() {
		// A default of 1 puts the first distribution dialog at the 6th solved level.
		int res = 1; // default if not have record
		SharedPreferences settings = getSharedPreferences("shareGame", MODE_PRIVATE);
		res = settings.getInt("shareLevel", res);
		return res;
	}
	
	private int getNumOfShares() {
		int res = 0; // default if not have record
		SharedPreferences settings = getSharedPreferences("shareGame", MODE_PRIVATE);
		res = settings.getInt("nomOfShares", res);
		return res;
	}
	
	/**
	 * Called from entranceAnim and onStart; a count of zero hides the badge and returns false.
	 */
	private boolean setNewItemsCount(){
		boolean  hasNew = false;
		TextView item = (TextView) findViewById(R.id.newItemsCount);
		int numOfNewDaily = numOfAvailableDaily();
		if (numOfNewDaily > 0){
			item.setText("" + numOfNewDaily);
			item.setVisibility(View.VISIBLE);
			hasNew = true;
		}
		else
			item.setVisibility(View.INVISIBLE);
		return hasNew;
	}


	/**
	 * Below the daily threshold the result is 0; otherwise DailyUtils.diffInDays between the last
	 * download time and now is clamped to 0..3, so a diff of 5 gives 3 and a negative diff gives
	 * 0.
	 */
	private int numOfAvailableDaily() {
		int result = 0;
		if (appObj.gameStatus.getNumOfSolved() < getDailyActiveLevel())
			result = 0;
		else {
			result = DailyUtils.diffInDays(appObj.dailyStatus.getLastDownloadTime(), Calendar.getInstance());
			if (result < 0){
				result = 0;
			}
			if (result > 3){
				result = 3;
			}
		}
		return  result;
	}


}
