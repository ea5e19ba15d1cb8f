/*
 * Runs one puzzle screen of a syllable word game: the player taps syllable tiles to build a word
 * and checks it against the puzzle's questions, and progress is saved through the application
 * object's gameStatus. loadPuzzle fills the question list and tile grid, and onCheckClicked marks
 * questions solved until allSolved leads to gameOver, whose animation ends in a result dialog and
 * optional share dialog. Alongside play it shows a banner chosen from remote config values and
 * reloaded by an AutoRefresher, plus a full-screen ad at start throttled by two ShortTermMemory
 * records. Lifecycle methods forward pause, resume, start, stop and destroy to the ad and video
 * SDKs and attach or detach the offerwall award listener.
 */
package zozo.android.sevenwords;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelView;
import com.admarvel.android.util.Logging;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jirbo.adcolony.AdColony;
import com.noqoush.adfalcon.android.sdk.ADFAd;
import com.noqoush.adfalcon.android.sdk.ADFListener;
import com.noqoush.adfalcon.android.sdk.ADFView;
import com.noqoush.adfalcon.android.sdk.constant.ADFAdSize;
import com.noqoush.adfalcon.android.sdk.constant.ADFErrorCode;
import com.unity3d.ads.android.UnityAds;
import com.vungle.sdk.VunglePub;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import zozo.android.adNetworks.AdNetworksManager;
import zozo.android.adNetworks.AdmobNetwork;
import zozo.android.adNetworks.OfferwallManager;
import zozo.android.adNetworks.Promotion;
import zozo.android.common.publishing.HouseAdView;
import zozo.android.common.utils.SharedPrefUtils;
import zozo.android.common.utils.ShortTermMemory;
import zozo.android.common.utils.StdRandom;
import zozo.android.common.views.MyGridLayout;
import zozo.android.daily.DailyUtils;
import zozo.android.model.Puzzle;
import zozo.android.model.Question;
import zozo.android.sharing.DialogShareResult;
import zozo.android.sharing.Post;
import zozo.android.videoAdNetworks.VideoAdHelper;
import zozo.android.videoAdNetworks.VideoNetwork;
import zozo.android.view.Anims;
import zozo.android.view.SyllableView;

public class ActivityGame extends FragmentActivity {
	private static final String TAG = "ActivityGame";

	/**
	 * Request code for ActivityHints; onActivityResult acts on it only after the purchase helper
	 * declines the result.
	 */
	private static final int REQUEST_CODE_QUESTION_HINT = 129;

	
	/**
	 * Passed to gameStatus.getPuzzle; values 0 and 1 enable tutorial tips and the check-button
	 * prompt and block question hints, while 2 and above allow the free-coins offer.
	 */
	private int currentPuzzleIndex;
	private Puzzle currentPuzzle;
	private ListView questionList ;
	private AdapterQuestionsList questionsAdapter;
	/**
	 * Together with currentPuzzleIndex selects the daily or regular puzzle set; daily puzzles skip
	 * level tracking, the help icon and the puzzle-1 tips.
	 */
	private boolean dailyPuzzle;
	SoundEffect sounds;
	private SyllablesController syllablesController;
	private MyGridLayout syllablesGrid; 
	private TextView answerTextView; 
	private boolean smallDevice;
	
	/**
	 * Created in startAdmarvelRequestThread, paused and resumed with the activity, and cancelled
	 * when AdMarvel fails to fill or the activity is destroyed.
	 */
	private AutoRefresher adMarvelBannerRefresh;
	private AdMarvelView adMarvelView;
	private AdView adMobView;
	private ADFView adFalconView;
	/**
	 * Read only from the launching intent and used as the label of daily-puzzle analytics events.
	 */
	private String dailyFileName;
	AppObject appObj;
	FreeCoinsProposal coinsProposla;
	private EventsRecorder recorder;
	AdNetworksManager adManager;

	TrainingController trainingController;
	/**
	 * fullScreenMemory is recorded whenever a promotion or full-screen ad is shown, stopGameMemory
	 * on every onStop; toShowFullScreen needs both to report no recent event.
	 */
	private ShortTermMemory fullScreenMemory;
	private ShortTermMemory stopGameMemory;
	
	/**
	 * Installed on the shared videoAdHelper by setVideoListener; a fully watched video awards one
	 * coin, and an interrupted one only shows a centered long toast.
	 */
	VideoNetwork.VideoNetworkListener videoListener = new VideoNetwork.VideoNetworkListener() {
		
		@Override
		public void onVideoAdStart(VideoNetwork network) {
			Log.i(TAG, "start showing video");
		}
		
		@Override
		public void onVideoAdEnd(VideoNetwork network, boolean completed) {
			Log.i(TAG, "finish showing");
			
			if (completed) {
				appObj.coinsManager.awardCoins(1);
			} else {
				Toast t = Toast.makeText(ActivityGame.this, "لتحصل على المساعدة عليك مشاهدة الفيديو حتى النهاية" , Toast.LENGTH_LONG);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: smallDevice must be known before getProperLayout picks the layout, and
		// appObj must be set before startAtMainActivity; when that call returns true the method
		// returns before any game field is built, and onStop and onDestroy check stopGameMemory
		// and sounds for null, which covers this early return.
		super.onCreate(savedInstanceState);
		smallDevice = isSmallDevice();
		setContentView(getProperLayout());
		
		appObj = (AppObject) getApplication();
		appObj.configureVideoNetworks(this);

		if (appObj.startAtMainActivity(this)) {
			return;
		}

		syllablesController = new SyllablesController(getApplicationContext()); 
		questionList = (ListView) findViewById(R.id.questions);
		
		sounds = new SoundEffect(getApplicationContext(), SoundEffect.SoundTheme.Normal);
		

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		questionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				recorder.record("onQuestionClicked");
				// Taps on solved questions, and any tap in puzzles 0 and 1, are ignored; only
				// unsolved questions from puzzle 2 on open the hint dialog.
				if(currentPuzzle.getQuestions().get(position).isSolved() || currentPuzzleIndex <= 1)
					return;
				
				AppTracker.sendEvent("Hints", "question_clicked",
						"_"+currentPuzzleIndex);
				new DialogQuesstionHint(ActivityGame.this, currentPuzzle.getQuestions().get(position)).show();
				
			}
			
		});
		
		syllablesGrid = (MyGridLayout) findViewById(R.id.syllablesGrid);
		
		answerTextView = (TextView) findViewById(R.id.answer);
		
		
		TextView title = (TextView) findViewById(R.id.title);
		Typeface titleTf = Typefaces.get(getApplicationContext(), "fonts/KacstDecorative.ttf");
		title.setTypeface(titleTf);
	
		Intent i = getIntent();
		Bundle extras = i.getExtras();
    	// Absent keys read as 0 and false, which opens the first regular puzzle.
    	int puzzleIndex = extras.getInt("puzzleIndex");
    	boolean daily = extras.getBoolean("dailyPuzzle");
    	dailyFileName = extras.getString("dailyFileName");

    	
    	coinsProposla = new FreeCoinsProposal(ActivityGame.this ,appObj);
    	
    	// loadPuzzle must run before the recorder is built because recordEvents reads
    	// currentPuzzle; loadPuzzle itself does not use the recorder, so the null field is not
    	// reached.
    	loadPuzzle(puzzleIndex, daily);

    	recorder = new EventsRecorder("Game", recordEvents());
    	
    	appObj.purchaseManager.connect();
    	
    	int fullScreenSpanMin = ContainerUtils.getInt("FULL_SCREEN_SPAN_MIN", 4);
    	// The span comes from the FULL_SCREEN_SPAN_MIN config value, falling back to 4; the
    	// stop-game span is fixed at 2.
    	fullScreenMemory = new ShortTermMemory(getApplicationContext(), "fullScreen", fullScreenSpanMin);
    	
    	stopGameMemory = new ShortTermMemory(getApplicationContext(), "stopGame", 2);

	}

	void setVideoListener() {
		VideoAdHelper videoAdHelper = appObj.videoAdHelper;
		videoAdHelper.setListener(videoListener);
	}
	@SuppressLint("NewApi")
	private boolean isSmallDevice() {
        Display display = getWindowManager().getDefaultDisplay();
        int width;
        int height;
        Point size = new Point();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
            width = size.x;
            height = size.y;
        } else {
            width = display.getWidth(); 
            height = display.getHeight();  
        }
        Log.i(TAG, "height: " + height + " width: " + width);
		return (height <= 480);
	}

	private int getProperLayout() {
		int layout;
		if (smallDevice)
			layout = R.layout.activity_game_small;
		else
			layout = R.layout.activity_game;
		
		return layout;
	}


	/**
	 * The banner is posted 300 ms later for every daily puzzle and every regular puzzle except
	 * index 0. A fully solved puzzle or the training puzzle is reset and saved so the replay
	 * starts empty. Regular titles show index + 1, so index 0 reads as puzzle 1. The free-coins
	 * offer appears only from index 2 once at least one question is solved.
	 */
	private void loadPuzzle(int puzzleIndex, boolean daily) {
		currentPuzzleIndex = puzzleIndex;
		dailyPuzzle = daily;
		currentPuzzle = appObj.gameStatus.getPuzzle(puzzleIndex, daily);
		showHelpIcon();
		if (puzzleIndex > 0 || dailyPuzzle)
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					showBanner();
				}
			}, 300);
		if (currentPuzzle.allSolved() || helpPuzzle(currentPuzzle)) {
			currentPuzzle.reset();
			appObj.gameStatus.save();
		}
		
		TextView titleTv = (TextView) findViewById(R.id.title);
		String title;
		if (dailyPuzzle) {
			title = "سبع كلمات - لغز يومي " + DailyUtils.getPuzzleOrder(currentPuzzle); 
		} else {
			title = "سبع كلمات - لغز " + (puzzleIndex + 1);
		}
		reportOpenLevel(puzzleIndex);
		SpannableString content = new SpannableString(title);
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			
		titleTv.setText(content);
		setQuestionsList(currentPuzzle.getQuestions());
		setGrid(currentPuzzle);

		if (puzzleIndex >= 2 && currentPuzzle.numOfSolved() >= 1) {
			setVideoListener();
			coinsProposla.suggestFreeCoins();
		}
		
		// In the training puzzle, syllables that TrainingController does not allow are disabled
		// and the hint bulb is hidden; other puzzles show it.
		if (helpPuzzle(currentPuzzle)) {
			trainingController = new TrainingController(this);
			enableQuestionSyllables();
			findViewById(R.id.bulb).setVisibility(View.GONE);
			trainingController.showMessage();
		} else
			findViewById(R.id.bulb).setVisibility(View.VISIBLE);
	}

	/**
	 * Re-enables every tile and restores its dark gray color, reversing what
	 * enableQuestionSyllables does to tiles the training controller does not allow.
	 */
	public void enableAllSyllables() {
		for (int i = 0; i < syllablesGrid.getChildCount(); i++) {
			SyllableView syllableView = (SyllableView) syllablesGrid.getChildAt(i);
			syllableView.setEnabled(true);
			syllableView.setTextColor(Color.DKGRAY);
		}
	}
	/**
	 * Only ever disables: tiles the training controller allows keep whatever state they already
	 * have.
	 */
	private void enableQuestionSyllables() {
		for (int i = 0; i < syllablesGrid.getChildCount(); i++) {
			SyllableView syllableView = (SyllableView) syllablesGrid.getChildAt(i);
			if (!trainingController.isEnabled(syllableView.getText())) {
				syllableView.setEnabled(false);
				syllableView.setTextColor(0xFF999999);
			}
		}
	}

	private void setQuestionsList(List<Question> questions) {
		questionsAdapter = new AdapterQuestionsList(getApplicationContext(),
				R.layout.list_row_question_solved, questions);
		questionList.setAdapter(questionsAdapter);
		
	}


	
	private int numOfRows(Puzzle puzzle) {
		// Fewer than 9 syllables give 2 rows on small devices or 3 otherwise, 9 to 15 give 4, and
		// 16 or more give 5; for example 12 syllables give 4 rows.
		return (puzzle.getAllSyllables().size() < 9 ? (smallDevice ? 2 : 3) : (puzzle.getAllSyllables().size() < 16 ? 4 : 5)); 
	}
	
	private void setGrid(Puzzle puzzle) {
		// Every tile is added invisible; only syllables still in the unused list are animated in,
		// so syllables of solved answers stay hidden. The delay uses the tile's position among all
		// tiles, so unused tiles at positions 0 and 3 appear after 0 and 450 ms.
		List<String> syllables = puzzle.getAllSyllables();
		List<String> unUsedSyllables = puzzle.getUnusedSyllables();
		// The tile order comes from StdRandom.pickN over the whole list, taking as many items as
		// the list holds.
		syllables = StdRandom.pickN(syllables, syllables.size());
		syllablesGrid.removeAllViews();
		syllablesGrid.setNumOfRows(numOfRows(puzzle));
		
		int i = 0;
		for (String syllable : syllables) {
			
			SyllableView view = new SyllableView(getApplicationContext());
			
			view.style(getApplicationContext());
			view.setText(syllable);
			view.setVisibility(View.INVISIBLE);
			view.setOnClickListener(syllableClick);
			view.setSoundEffectsEnabled(false);
			syllablesGrid.addView(view);
			if (unUsedSyllables.contains(syllable))
				Anims.showUp(getApplicationContext(), view, i * 150);
			++i;
			
		}
		
	}

	private final View.OnClickListener syllableClick = new View.OnClickListener() {
		// Adds the tapped tile to the controller's selection and shows the built word;
		// onXMarkClicked later makes the selected tiles visible again. In puzzles 0 and 1 with
		// fewer than 3 solved, the check button shakes once 2 or more syllables are selected.
		@Override
		public void onClick(View v) {
			SyllableView syllableView = (SyllableView) v;
			syllablesController.addSyllable(syllableView);
			answerTextView.setText(syllablesController.getWord());
			sounds.playSound(SoundEffect.LETTER_CLICK);
			recorder.record("onSyllableClicked");
			if (helpPuzzle(currentPuzzle)) trainingController.filledAnswer(syllablesController.getWord());
			if (currentPuzzleIndex <= 1 && currentPuzzle.numOfSolved() < 3 && syllablesController.getNumOfSyllables() >= 2)
				animCheckButton();
		}
	};
	
	private boolean helpPuzzle(Puzzle puzzle) {
		// An id of 1000 is what switches on the training controller, hides the bulb and resets the
		// puzzle on every load.
		return (puzzle.getId() == 1000);
	}
	
	
	
	/**
	 * Clears the selection, then re-adds each exposed syllable from a visible tile; a syllable
	 * with no visible tile is skipped. A null or empty list leaves the selection cleared and the
	 * answer text unchanged.
	 */
	public void showExposedSyllables(Question q) {
		
		// clear selected syllables
		syllablesController.clear(false);
		
		List<String> exposedSyllables = q.getExposedSyllables();
		if (exposedSyllables == null || exposedSyllables.size() == 0)
			return;
		for (String syllable : exposedSyllables) {
			SyllableView syllableView = getSyllableView(syllable, true);
			if (syllableView != null)
				syllablesController.addSyllable(syllableView);
		}
		answerTextView.setText(syllablesController.getWord());
	}

	/**
	 * Returns the first tile in grid order whose text matches, so duplicate syllables always
	 * resolve to the earliest one; with onlyVisible false hidden tiles also match. Returns null
	 * when nothing matches.
	 */
	private SyllableView getSyllableView(String syllable, boolean onlyVisible) {
		SyllableView sylableView;
		for (int i = 0; i < syllablesGrid.getChildCount(); i++) {
			sylableView = (SyllableView) syllablesGrid.getChildAt(i);
			if (sylableView.getText().equals(syllable) && (!onlyVisible || sylableView.getVisibility() == View.VISIBLE))
				return sylableView;
		}
		
		return null;
	}
	
	
	
	
	
	
	public void onHelpIconClicked (View v) {
		recorder.record("onHelpIconClicked");
		startActivity(new Intent(getApplicationContext(), ActivityHowToPlay.class));
	}

	public void onXMarkClicked(View v) {
		recorder.record("onXMarkClicked");
		// The selected tiles are read from the controller before it is cleared, so each one is
		// shown again.
		for (SyllableView syllable : syllablesController.getSyllables()) {
			syllable.setVisibility(View.VISIBLE);
		}
		answerTextView.setText("");
		syllablesController.clear(false);
	}

	public void onBulbClicked(View v) {
		recorder.record("onBulbClicked");
		// ActivityHints replies through onActivityResult with the chosen question position.
		Intent i = new Intent(getApplicationContext(), ActivityHints.class);
    	i.putExtra("puzzleIndex", currentPuzzleIndex);
    	i.putExtra("dailyPuzzle", dailyPuzzle);
    	
    	AppTracker.sendEvent("Hints", "bulb_clicked",
				"_"+currentPuzzleIndex);
    	
    	startActivityForResult(i, REQUEST_CODE_QUESTION_HINT);
	}

	public void onNextPuzzleClicked(View v) {
		// Always advances in the regular sequence with dailyPuzzle false, whichever kind of puzzle
		// was showing.
		loadPuzzle(currentPuzzleIndex + 1, false);
		
	}

	
	
	/**
	 * Resets every tile to black, marks the question solved, then colors its syllables orange;
	 * hidden tiles are included because lookups pass onlyVisible false.
	 */
	private void solveQuestionClicked(int position) {
		for (int i = 0; i < syllablesGrid.getChildCount(); i++) {
			((SyllableView) syllablesGrid.getChildAt(i)).setTextColor(Color.BLACK);
		}
		Question q = currentPuzzle.getQuestions().get(position); 
		q.solved();
		questionsAdapter.notifyDataSetChanged();
		for ( String s : q.getSyllables()) {
			getSyllableView(s, false).setTextColor(0xFEEB6100);
		}
	}
	
	public void onCheckClicked(View v) {
		// checkAnswer returns the matched question or null. A match is saved, the list refreshed
		// and the selection cleared, then either gameOver runs when all are solved or a correct
		// sound and toast play. A wrong non-empty word toasts, shakes the bulb, clears and plays
		// the wrong sound; an empty word does nothing beyond erasing the answer text.
		recorder.record("onCheckClicked");
		
		hintOnCheckAnswer(syllablesController);
		
		Question q = currentPuzzle.checkAnswer(syllablesController.getWord());
		if (q != null) {
			q.solved();
			appObj.gameStatus.save();
			questionsAdapter.notifyDataSetChanged();
			syllablesController.clear(true);
			
			reportSolvedQuestions(currentPuzzleIndex, currentPuzzle.numOfSolved());
			hintOnQuestionSolved(currentPuzzle.getQuestionOrder(q));
			
				
			if (currentPuzzle.allSolved()) {
				gameOver();
			} else {
				sounds.playSound(SoundEffect.CORRECT_WORD);
				Toast.makeText(getApplicationContext(), "أحسنت", Toast.LENGTH_SHORT).show();
			}
		} else {
			if (!"".equals(syllablesController.getWord())) {
				Toast.makeText(getApplicationContext(), "خطأ", Toast.LENGTH_SHORT).show();
				animBulb();
				syllablesController.clear(false);
				sounds.playSound(SoundEffect.WRONG_WORD);
			}
		}
		
		// erase answer
		answerTextView.setText("");
	}

	private void hintOnCheckAnswer(SyllablesController syllableController) {
		// Runs before the answer is checked and fires only on regular puzzle 1 for one specific
		// typed word, showing the letters-count tip.
		if (currentPuzzleIndex == 1 && !dailyPuzzle && syllableController.getWord().equals("مشتري"))
			HelpDialogs.showMessage(this, HelpDialogs.TipMessage.LETTERS_COUNT);
	}

	/**
	 * On regular puzzle 1, solving question 0 first shows the any-order tip, and the second solved
	 * question shows the get-hint tip; the training controller is told of every solve in the
	 * training puzzle.
	 */
	private void hintOnQuestionSolved(int qIndex) {
		if (helpPuzzle(currentPuzzle))
			trainingController.questionSolved();

		if (currentPuzzleIndex == 1 && !dailyPuzzle) {
			if (currentPuzzle.numOfSolved() == 1 && qIndex == 0)
				HelpDialogs.showMessage(this, HelpDialogs.TipMessage.ANY_ORDER);
			else if (currentPuzzle.numOfSolved() == 2)
				HelpDialogs.showMessage(this, HelpDialogs.TipMessage.GET_HINT);
		}
	}

	private boolean giveHintOnReplay() {
		// On regular puzzle 1 with at most 3 solved, shows the get-hint tip with probability 0.7
		// and the any-order tip otherwise, returning true; elsewhere returns false.
		if (currentPuzzleIndex ==  1 && !dailyPuzzle && currentPuzzle.numOfSolved() <= 3) {
			HelpDialogs.showMessage(this, StdRandom.bernoulli(0.7) ? HelpDialogs.TipMessage.GET_HINT : HelpDialogs.TipMessage.ANY_ORDER);
			return true;
		}
		return false;
			
			
	}

	
	private void animBulb() {
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		findViewById(R.id.bulb).startAnimation(shake);
	}
	
	void animCheckButton() {
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		findViewById(R.id.checkButton).startAnimation(shake);	
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The purchase helper gets the result first; only results it does not handle reach the
		// hint path, where the returned position reopens DialogQuesstionHint for that question.
		if (!appObj.purchaseManager.mHelper.handleActivityResult(requestCode, resultCode, data)) {
			if (requestCode == REQUEST_CODE_QUESTION_HINT) {
				if (resultCode == RESULT_OK) {
					int position = data.getExtras().getInt("position");
					new DialogQuesstionHint(this, currentPuzzle.getQuestions().get(position)).show();
				}
			}
			
		}
		
	}


	private void gameOver() {
		
		
		// Marks the puzzle solved before the dialog, so the counts read in showLevelFinishedDialog
		// already include it; the two flags on the shared application object are set for later
		// screens.
		appObj.gameStatus.markSolved(currentPuzzleIndex, dailyPuzzle);
		if (dailyPuzzle) {
			Log.i(TAG, "dailyFileName:" + dailyFileName);
			AppTracker.sendEvent("dailyPuzzle", dailyFileName, "solved");
		}
		recorder.record("PuzzleSolved");
		
		appObj.backFromGame = true;
		appObj.newLevelSolved = true;
		wellDoneAnim();
	}

	
	private void showBanner() {
		adFalconView = (ADFView) findViewById(R.id.adFalconView);
		adMobView = (AdView) findViewById(R.id.admobView);
		// adMarvelBannerProb is a percentage, defaulting to 100 so AdMarvel is always tried;
		// otherwise AdFalcon is used inside the adFalconTime window and AdMob outside it.
		int adMarvelBannerProb = ContainerUtils.getInt("adMarvelBannerProb", 100);
		if (StdRandom.bernoulliPercentage(adMarvelBannerProb)) {
			startAdmarvelRequestThread();
		} else {
			if (adFalconTime())
				showAdFalcon();
			else
				showAdMob();
		}
		
	}
		
	
		
		/**
		 * Hides the AdFalcon view, shows the AdMob view and plays the banner_show animation once
		 * an ad loads.
		 */
		private void showAdMob() {
			Log.i("AdBanner", "showAdMob");
			adFalconView.setVisibility(View.INVISIBLE);
			adMobView.setVisibility(View.VISIBLE);
			
			// Request for Ads
			AdRequest adRequest = new AdRequest.Builder()
			.build();

			adMobView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					adMobView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.banner_show));
				}
			});
			
			// Load ads into Banner View
			adMobView.loadAd(adRequest);
		}
		
		/**
		 * Shows the AdFalcon view and hides AdMob; an AdFalcon load error switches to AdMob
		 * through the listener.
		 */
		private void showAdFalcon() {
			Log.i("AdBanner", "showAdFalcon");
			adFalconView.setVisibility(View.VISIBLE);
			adMobView.setVisibility(View.INVISIBLE);

			try {

			    String appToken = "YOUR_ADFALCON_APP_TOKEN";

			    // Define Ad unit
			    adFalconView.initialize(appToken, ADFAdSize.AD_UNIT_AUTO_BANNER, null, null, true);

			    // Set ADFalcon Listener
			    adFalconView.setListener(new ADFListener() {
				    
				    @Override
				    public void onPresentAdScreen(ADFAd pAd) {
				    	Log.i("AdBanner", "AdFalcon onPresentAdScreen.");
				    }
				    
				    @Override
				    public void onLoadAd(ADFAd pAd) {
				    	Log.i("AdBanner", "AdFalcon onLoadAd.");
				    }
				    
				    @Override
				    public void onLeaveApplication() {
				    }
				    
				    @Override
				    public void onError(ADFAd pAd, ADFErrorCode pCode, String pDescription) {
				    	Log.i("AdBanner", "AdFalcon onError: " + pDescription);

				        // Could not display ad. Try other ad networks.
				    	showAdMob();
				    }
				    
				    @Override
				    public void onDismissAdScreen(ADFAd pAd) {
				    	
				    	
				    }
			    });

			} catch (Exception e) {
			}
			
		}
		
		
		
		private void startAdmarvelRequestThread() {
			// A later puzzle in this activity replaces the refresher, so the old one stops first.
			if (adMarvelBannerRefresh != null) adMarvelBannerRefresh.cancel();
			adMarvelBannerRefresh = new AutoRefresher(new Runnable() {
				
				@Override
				public void run() {
					// The refresher's runnable posts to the UI thread because showAdmarvel looks
					// up and updates views. The period is adMarvelRefreshSec × 1000, so the
					// default 30 gives 30000 ms.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Log.i("Maddict", "new Refresh Request");
							showAdmarvel();
						}
					});
					
				}
			}, adMarvelRefreshSec * 1000);
			
			adMarvelBannerRefresh.resume();
		}

		/**
		 * A field initializer, so the config value is read once when the activity object is
		 * constructed, before onCreate.
		 */
		int adMarvelRefreshSec = ContainerUtils.getInt("adMarvelRefreshSec", 30);

		/**
		 * Each refresh looks up the view again, reinstalls the listener and requests a new ad,
		 * choosing the ad id by tablet or phone. A fill failure cancels the refresher, so AdMarvel
		 * is not retried in this activity, and falls back to the same AdFalcon or AdMob choice as
		 * showBanner.
		 */
		private void showAdmarvel () {
			Map<String, Object> targetParams = new HashMap<String, Object>();
			 
			adMarvelView = (AdMarvelView) findViewById(R.id.adMarvelView);
			adMarvelView.setDisableAnimation(false);
			adMarvelView.setEnableAutoScaling(true);
			adMarvelView.setEnableFitToScreenForTablets(true);
			adMarvelView.setListener(new AdMarvelView.AdMarvelViewListener() {
				
				@Override
				public void onRequestAd(AdMarvelView adview) {
					Log.i("Maddict", "onRequestAd, id: " + adview.getId());
				}

				@Override
				public void onExpand() {}

				@Override
				public void onClose() {}

				@Override
				public void onClickAd(AdMarvelView adView, String url) {}

				@Override
				public void onReceiveAd(AdMarvelView adView) {
					Log.i("Maddict", "onReceiveAd, id: " + adView.getId());
			         adView.focus();
				}

				@Override
				public void onFailedToReceiveAd(AdMarvelView adView, int errorCode,
						AdMarvelUtils.ErrorReason reason) {
					Log.i("Maddict", "no fill errorCode:" + errorCode + " error reason:" + reason.toString());
					Log.i("Maddict", "show opponents ;)");

					adMarvelBannerRefresh.cancel();
					if (adFalconTime())
						showAdFalcon();
					else
						showAdMob();
					
				}
				});
			
			// request for ad
	        adMarvelView.requestNewAd(targetParams, "YOUR_ADMARVEL_PARTNER_ID",
				AppObject.getMarvelAdId(AppObject.AdPlacement.GAME_BANNER, appObj.isTablet(getWindowManager())),
				this);

			
		}

		/**
		 * Returns false first with the configured skip chance, for example 20 meaning 20%.
		 * Otherwise the GMT hour plus the shift, taken modulo 24, must lie within min and max
		 * inclusive: hour 22 with shift 3 gives 25 % 24 = 1, inside 0 to 13, so AdFalcon; hour 15
		 * with shift 0 exceeds 13, so AdMob. If parsing throws, values not yet read keep their
		 * initial defaults.
		 */
		private boolean adFalconTime() {
			int adFalconMinHour = 0;
			int adFalconMaxHour = 12;
			int adFalconHourShift = 0;
			int adFalconRandSkipProb = 0;
			
			try {
				adFalconMinHour = ContainerUtils.getInt("adFalconMinHour", 0);
				adFalconMaxHour = ContainerUtils.getInt("adFalconMaxHour", 13);
				adFalconHourShift = ContainerUtils.getInt("adFalconHourShift", 0);
				adFalconRandSkipProb = ContainerUtils.getInt("adFalconRandSkipProb", 0);
			} catch (NumberFormatException nfe) {
				System.out.println("Could not parse " + nfe);
			}

			
			if (StdRandom.bernoulli(adFalconRandSkipProb * 1.0 / 100))
				return false;

			Log.i("adBanner", "min:" + adFalconMinHour + "max:" + adFalconMaxHour);
			int hourOfDay = (getHourOfDay() + adFalconHourShift) % 24 ;
			if (hourOfDay >= adFalconMinHour && hourOfDay <= adFalconMaxHour) 
				return true;
			
			Log.i("adBanner", "skip banner: ecpm low");
			return false;
		}

		/**
		 * Reads the hour in GMT, from 0 to 23, regardless of the device's time zone.
		 */
		private int getHourOfDay() {
			Calendar calendar = Calendar.getInstance();
			TimeZone gmtTime = TimeZone.getTimeZone("GMT");
			calendar.setTimeZone(gmtTime);
			int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
			Log.i("adBanner", "hour of day:" + hourOfDay);
			return hourOfDay;
		}


	/**
	 * True from the start of the well-done animation until the level dialog is shown;
	 * onBackPressed ignores back while it is set.
	 */
	boolean animInProgress = false;
	/**
	 * The face appears at once, while the text animation starts after 600 ms; the end of that text
	 * animation triggers the level-finished dialog.
	 */
	private void wellDoneAnim() {

		TextView wellDoneTv = (TextView) findViewById(R.id.wellDone);
		ImageView smileIv = (ImageView) findViewById(R.id.happyFace);
		wellDoneTv.setVisibility(View.INVISIBLE);
		smileIv.setVisibility(View.INVISIBLE);
		wellDoneTv.setTypeface(Typefaces.get(this, "fonts/Diwanltr.ttf"));

		animInProgress = true;
        Anims.animView(this, smileIv, R.anim.appear, 0, false, false);
        gameOverLastAnim(wellDoneTv, R.anim.appear, 600);

    	sounds.playSound(SoundEffect.LEVEL_COMPLETED);

	}
	

	/**
	 * lastLevel holds only for regular puzzles when gameStatus has no more. On OK, a total solved
	 * count of 5 or a multiple of 10 opens the level share dialog, otherwise a daily puzzle opens
	 * the daily share dialog, otherwise the activity finishes; the last level goes to the
	 * game-finished dialog instead. The daily total appears in the message from 2 solved and in
	 * the share text from 3.
	 */
	private void showLevelFinishedDialog() {
		int numOfSolved;
		if (dailyPuzzle)
			 numOfSolved = appObj.gameStatus.getNumOfDailySolved();
		else
			 numOfSolved = appObj.gameStatus.getNumOfSolved();
		int totalSoved = appObj.gameStatus.getTotalSolved();
		boolean lastLevel = !dailyPuzzle && !appObj.gameStatus.hasMore();

		
		CuteDialog.Builder alertDialogBuilder = new CuteDialog.Builder(this);
		String inst = new StringBuilder()
			.append("رائع! قمت بتخطي ")
			.append(totalSoved)
			.append(" ")
			.append(totalSoved <= 10 ? "مراحل" : "مرحلة")
			.append(".\n")
			.append("أنشر النتيجة")
			.toString();
		String dailyInst = new StringBuilder()
			.append("رائع!")
			.append("قمت بحل لغز اليوم من سبع كلمات.").append("\n")
			.append(numOfSolved >= 3 ? 
					new StringBuilder()
						.append("اجمالي:")
						.append(numOfSolved)
						.append(numOfSolved <= 10 ? " الغاز يومية" : " لغز يومي" )
						.append(".\n")
						.toString()
					:
					"")
			.append("أنشر النتيجة")
			.toString();
		
		
		alertDialogBuilder.setTitle("أحسنت! رائع!") ;
		String levelString =""; 
		
		if (dailyPuzzle) {
			levelString = "قمت بحل اللغز اليومي رقم " + DailyUtils.getPuzzleOrder(currentPuzzle) + "\n";
			if (numOfSolved >= 2) {
				levelString += new StringBuilder().append("اجمالي: ")
						.append(numOfSolved)
						.append(numOfSolved <= 10 ? " الغاز يومية" : " لغز يومي ")
						.toString();
			}
		} else {
			levelString = "أنهيت ";
			if (numOfSolved == 1)
				levelString += "المرحلة الأولى";
			else if (numOfSolved == 2)
				levelString += "المرحلة الثانية";
			else
				levelString += new StringBuilder()
					.append(numOfSolved)
					.append(" ")
					.append(numOfSolved <= 10 ? "مراحل" : "مرحلة")
					.toString();
		}
		alertDialogBuilder
			.setMessage(levelString)
			.setCancelable(false)
			.setPositiveButton("موافق",new  CuteDialog.OnDialogClickListener() {
				@Override
				public void onClick(DialogInterface dialog,View v) {
					dialog.dismiss();
					if (!lastLevel) {	
						if (isLevelToPost(totalSoved, lastLevel))
							new DialogShareResult(ActivityGame.this, totalSoved, inst, buildPost(totalSoved, false, false)).show();
						else if (dailyPuzzle) {
							new DialogShareResult(ActivityGame.this, totalSoved, dailyInst, buildPost(totalSoved, false, true)).show();
						} else {
							finish();
						}
					} else {
						showLevelGameFinishedDialog();
					}
				}
			});
		CuteDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * The stored maxLevel starts at -1, so opening level 0 the first time counts as reached. It
	 * only ever increases: with maxLevel 4, opening 5 reports a reach and stores 5, while opening
	 * 3 reports a replay. A first reach also reports the player's coin total.
	 */
	private void reportOpenLevel(int level) {
		boolean firstTime = false;
		if (dailyPuzzle)
			AppTracker.sendEvent("dailyPuzzle", dailyFileName, "opened");
		else {
			SharedPreferences settings = getSharedPreferences("MyPrefsTracker", MODE_PRIVATE);
	
			int maxLevel = settings.getInt("maxLevel", -1);
			if (level > maxLevel) {
				firstTime = true;
			}
			if (firstTime) {
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("maxLevel", level);
				editor.commit();
			}
			Log.i(TAG, "reportOpenLevel: " + level + " firstTime: " + firstTime);
			AppTracker.sendEvent("progress", "level" + (firstTime ? "_reach" : "_replayed"), 
					"level_" + level);
			if (firstTime) {
				AppTracker.sendEvent("Hints", "available", "level_" + level, appObj.coinsManager.getCoinsTotal());
			}
		}
	}

	/**
	 * Sends an event only for levels 0 to 2, labeling the training puzzle as help; the question
	 * argument is the count of solved questions, not an index.
	 */
	private void reportSolvedQuestions(int level, int question) {
		if (level <= 2)
			AppTracker.sendEvent("progress", "question" , "level_" + (helpPuzzle(currentPuzzle) ? "help" : level) + "_q_"+ question);
		recorder.record("questionSolved");
	}

	/**
	 * For example totals 5, 10 and 20 qualify, while 15 does not unless it is the last level.
	 */
	private boolean isLevelToPost(int level, boolean lastLevel) {
		return 	(level == 5) ||
				(level % 10 == 0) || 
				lastLevel;
	}	
	
	 @Override
	 protected void onResume() {
		 super.onResume();
		 VunglePub.onResume();
		 AdColony.resume(this);
		 Chartboost.onResume(this);
		 UnityAds.changeActivity(this);
		 if (adMobView != null) adMobView.resume();
			if (adMarvelView != null) 
				try {
					AdMarvelView.resume(this, null, adMarvelView);
				}
				catch (Exception e) {
					Logging.log(e.getStackTrace().toString());
				}

			if (adMarvelBannerRefresh != null) adMarvelBannerRefresh.resume();
			appObj.sponsorManager.refreshCoinsStatus();
			appObj.tapjoyManager.refreshCoinsStatus();
			

	 }
	@Override
	protected void onPause() {
		if (adMobView != null) adMobView.pause();
		if (adMarvelBannerRefresh != null) adMarvelBannerRefresh.pause();
		if (adMarvelView != null) 
			try {
				AdMarvelView.pause(this, null, adMarvelView);
			}
			catch (Exception e) {
				Logging.log(e.getStackTrace().toString());
			}

		super.onPause();
		AdColony.pause();
		VunglePub.onPause();
		Chartboost.onPause(this);
	}
	
	/**
	 * Posts through runOnUiThread so the gain dialog is built on the UI thread whichever thread
	 * calls coinsAwarded.
	 */
	private final OfferwallManager.AwardListener awardListener = new OfferwallManager.AwardListener() {
			
		@Override
		public void coinsAwarded(int amount) {
                    runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                    OfferwallManager.showGainDialog(ActivityGame.this,amount);


                            }
                    });
           }

	};
	
	
	@Override
	protected void onStart() {
		super.onStart();
		appObj.sponsorManager.setAwardListener(awardListener);
		appObj.tapjoyManager.setAwardListener(awardListener);
		Chartboost.onStart(this);
		AppTracker.sendScreen("Game");
		ContainerUtils.refresh(this);
		try {
			Map<AdMarvelUtils.SDKAdNetwork, String> publisherIds = new HashMap<AdMarvelUtils.SDKAdNetwork, String>();
			publisherIds.put(AdMarvelUtils.SDKAdNetwork.ADMARVEL, "YOUR_ADMARVEL_PARTNER_ID");
		        AdMarvelView.initialize(this, publisherIds);

		} catch (Exception e) {
		    e.printStackTrace();
		}
		
		SharedPrefUtils.setIntValue(getApplicationContext(), "reminder",
				"reminderTimes", 0);
		if (toShowFullScreen()) {

			if (appObj.promotionTracker.hasPromotion()) {
				Promotion.showPromotion(appObj.promotionTracker, appObj.chartboostAd, new Promotion.PromotionCallbackInterface() {
					@Override
					public void onFailShowPromotion() {
						showNetworkFullscreen();
					}
				});
				fullScreenMemory.record();
			} else {
				showNetworkFullscreen();
			}
		}
	}
	
	/**
	 * Loads the AdMarvel open-app placement; a received ad is shown and recorded, and a failure
	 * falls back to the Chartboost and AdMob chain in createFullScreenAd.
	 */
	private void showNetworkFullscreen() {
		appObj.adMarvel
				.load(this,
						AppObject.getMarvelAdId(
								AppObject.AdPlacement.OPEN_APP,
								appObj.isTablet(getWindowManager())),
						new AdMarvelNetwork.AdMarvelListener() {

							@Override
							public void onReceive(String networkName) {
								appObj.adMarvel.show(ActivityGame.this);
								fullScreenMemory.record();
							}

							@Override
							public void onFailReceive(String networkName) {
								createFullScreenAd();
							}
						});
	}

	@Override
	protected void onStop() {
		super.onStop();
		appObj.sponsorManager.setAwardListener(null);
		appObj.tapjoyManager.setAwardListener(null);
		Chartboost.onStop(this);
		
		try {
			Map<AdMarvelUtils.SDKAdNetwork, String> publisherIds = new HashMap<AdMarvelUtils.SDKAdNetwork, String>();
			publisherIds.put(AdMarvelUtils.SDKAdNetwork.ADMARVEL, "YOUR_ADMARVEL_PARTNER_ID");
		        AdMarvelView.uninitialize(this,publisherIds);

		} catch (Exception e) {
		    e.printStackTrace();
		}
		
		if (stopGameMemory != null)
			stopGameMemory.record();
	}
	
	@Override
	protected void onDestroy() {
		if (adMobView != null) adMobView.destroy();
		if (adMarvelBannerRefresh != null)adMarvelBannerRefresh.cancel();
		if (adMarvelView != null) {
			adMarvelView.destroy();
		}
		Chartboost.onDestroy(this);

		if (sounds != null) sounds.release();
		
		super.onDestroy();
	}
	  
	  @Override
	  public void onBackPressed() {
		  if (!Chartboost.onBackPressed() && !animInProgress) {
		        super.onBackPressed();
		        appObj.backFromGame = true;
		  }
	  }

	  /**
	   * startAfter is applied as the animation's start offset; the view is hidden when it starts,
	   * shown when it ends, and the end then calls gameOverAnimDone.
	   */
	  void gameOverLastAnim(final View v, int animType, int startAfter) {
		  Log.i(TAG, "lastAnim");
		  Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), animType);
		  anim.setStartOffset(startAfter);
		  anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.INVISIBLE);
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.VISIBLE);
				gameOverAnimDone();

				
			}
		});
		  
		  v.startAnimation(anim);
		  
	  }
	 
	  private void gameOverAnimDone() {
		showLevelFinishedDialog();
		animInProgress = false;
	}
	  
	  /**
	   * all selects the all-levels subject, asDaily the daily subject with its order and a total
	   * line from 3 solved, otherwise the level count. The body appends a join line and both store
	   * links, and the post carries the Android link separately.
	   */
	  private Post buildPost(int level, boolean all, boolean asDaily) {
		
		String subject;
		String link = getString(R.string.android_link);
		if (all) {
			subject = "أنهيت جميع  المراحل في لعبة #سبع_كلمات"; 
		} else if (asDaily){
			String inTotal = "";
			
			int dailySolved = appObj.gameStatus.getNumOfDailySolved();
			if (dailySolved >= 3) {
				inTotal += "\n"+"اجمالي:" + dailySolved + (dailySolved > 10 ? " لغز يومي" : " الغاز يومية");
			}
			
			subject = "#سبع_كلمات #يومي" +
					"\n" +
					"قمت بحل لغز اليوم \"رقم " + DailyUtils.getPuzzleOrder(currentPuzzle) + "\"" + 
					"\n" +
					inTotal;
		} else {
			subject = new StringBuilder()
			.append("أنهيت ")
			.append(level)
			.append(" ")
			.append(level <= 10 ? "مراحل" : "مرحلة")
			.append(" ")
			.append("في لعبة")
			.append(" ")
			.append("#سبع_كلمات").toString();
		}
		
		String body = subject + "\n";
		
		body += "انضم للعب" + "\n";
		
		body += "اندرويد:";
		body += " " + link;
		body += "\n";
		body += "ايفون:";
		body += "  " + getString(R.string.iphone_link);
		return new  Post(subject, body,
				null, link);
	}

	  /**
	   * Daily and training puzzles never show the icon. The first regular puzzle opened is stored
	   * as the help-icon level, so if index 0 was first, the icon appears on index 0 each time it
	   * is opened and on no other index.
	   */
	  private void showHelpIcon ()  {
		  if (dailyPuzzle || helpPuzzle(currentPuzzle)) return;
		  int helpIconLevel = SharedPrefUtils.getIntValue(this, "usibility", "helpIcon", -1);
		  if (helpIconLevel == -1)  {
			  helpIconLevel = currentPuzzleIndex;
			  SharedPrefUtils.setIntValue(this, "usibility", "helpIcon", helpIconLevel);
		  }
		  
		  if (currentPuzzleIndex == helpIconLevel)
			  findViewById(R.id.helpIcon).setVisibility(View.VISIBLE);
	  }

	  
	  /**
	   * Offers three buttons: more apps, finishing the activity, or sharing the total with the
	   * all-levels post.
	   */
	  private void showLevelGameFinishedDialog (){
		  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
	                this);
		  alertDialogBuilder.setTitle("رائع! مذهل!! ") ;
		int numOfSolved = appObj.gameStatus.getTotalSolved();
		String inst = new StringBuilder()
			.append("رائع! قمت بتخطي ")
			.append(numOfSolved)
			.append(" ")
			.append(numOfSolved <= 10 ? "مراحل" : "مرحلة")
			.toString();
		  	String msg = "قمت بحل جميع المراحل." 
					+ " نقوم باضافة مراحل جديدة في الايام القريبة."
					+ " انتظرنا!"
					+ "\n"
					+ "  يمكنك لعب اللغز اليومي" ;

				alertDialogBuilder
					.setMessage(msg)
					.setCancelable(false)
					.setPositiveButton("المزيد من تطبيقات سمسم",  new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int id) {
							 HouseAdView.gotoOurApps(ActivityGame.this);
					    }
					  })
					.setNegativeButton("ساعود قريبا", new  DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog,int id) {
					        finish();
					    }
					  })
					.setNeutralButton("انشر النتيجة", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							new DialogShareResult(ActivityGame.this, numOfSolved, inst, buildPost(numOfSolved, true, false)).show();
						}
					});
     
					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
     
					alertDialog.show();
					
			
	  }


	/**
	 * Records only on the first puzzle with nothing solved, and only once per install: a stored
	 * count of 0 returns true and raises it to 1, so later calls return false.
	 */
	boolean recordEvents() {
		boolean toRecord = (currentPuzzleIndex <= 0) && (currentPuzzle.numOfSolved() <= 0);

		if (!toRecord) return false;
		
		int recorded = SharedPrefUtils.getIntValue(this, "analytics", "recorded");
		toRecord = (recorded <= 0); 
		if (toRecord) {
			SharedPrefUtils.incIntValue(this, "analytics", "recorded");
		}
		return toRecord;
	}

	/**
	 * Purchasers get no full-screen ads. Each call builds a new manager holding Chartboost and
	 * then AdMob and replaces adManager; a received ad is shown only if toShowFullScreen still
	 * allows it.
	 */
	private void createFullScreenAd() {
		Log.i("GW", "fetchAd");
		if (PurchaseManager.didPurchased(getApplicationContext())) return;
		adManager = new AdNetworksManager();
		appObj.chartboostAd.setPlacement("GameActivity");
		adManager.pushAdNetwork(appObj.chartboostAd);
		adManager.pushAdNetwork(new AdmobNetwork(this, "YOUR_ADMOB_AD_UNIT_ID"));
		adManager.setEventsListner(new  AdNetworksManager.EventsListner() {
			
			@Override
			public void onReceive(String networkName) {
				if (toShowFullScreen())
					tryToShowAd();
			}
			
			@Override
			public void onFailReceive(String networkName) {
			}

			@Override
			public void onDismiss(String networkName) {
				Log.i(TAG, "onDismiss");
			}


		});
		adManager.load();
	}

	/**
	 * A shown ad is recorded and immediately followed by loading the next one; with no manager it
	 * returns false.
	 */
	private boolean tryToShowAd() {
		boolean adWasShown = false;
		if (adManager !=null) {
			adWasShown = adManager.show();
			Log.i(TAG, "tryToShowAd:" + adWasShown);
			if (adWasShown) {
				fullScreenMemory.record();
				prepareNextFullAd();
			}
		}
		return adWasShown;
	}

	private void prepareNextFullAd() {
		Log.i(TAG, "prepareNextFullAd");
		createFullScreenAd();
	}

	
	/**
	 * Requires an engaged player, no recent stop and no recent full-screen ad; any one failing
	 * keeps it false.
	 */
	private boolean toShowFullScreen() {
		boolean toShow = false;
		if (appObj.engagedPlayer()) {
			if (stopGameMemory.eventWasNotSeenRecently()) {
				toShow = fullScreenMemory.eventWasNotSeenRecently();
				Log.i(TAG, "toShow:" + toShow);
			}
		}
		return toShow;
	}


	
	

}
