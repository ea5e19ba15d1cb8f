/*
 * Shows the how-to-play screen: an instructions list built from a string array resource, a styled
 * example question and three syllable views. At creation it decides once whether this visit
 * records analytics events, and the recorder then logs either the back press or the enjoy-game
 * button before the screen closes. Lifecycle methods forward to the ad SDKs as the other
 * activities do.
 */
package zozo.android.sevenwords;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.jirbo.adcolony.AdColony;
import com.vungle.sdk.VunglePub;

import zozo.android.common.utils.SharedPrefUtils;
import zozo.android.view.SyllableView;

public class ActivityHowToPlay extends Activity {

	private SyllableView[] syllables;
	private ListView questionList;
	private AdapterInstructionsList questionsAdapter;
	private EventsRecorder recorder;
	AppObject appObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_how_to_play);
		appObj = (AppObject) getApplication();
		appObj.configureVideoNetworks(this);
		// Returning here leaves the list, fonts, syllables and recorder unset for this instance.
		if (appObj.startAtMainActivity(this))
			return;

		questionList = (ListView) findViewById(R.id.instructions);
		questionsAdapter = new AdapterInstructionsList(
				getApplicationContext(), R.layout.list_row_inst, getResources()
						.getStringArray(R.array.instructions));

		questionList.setAdapter(questionsAdapter);

		setFonts();
		setSyllables();
		// recordEvents runs once per creation, and its answer fixes whether this recorder records
		// anything.
		recorder = new EventsRecorder("Help", recordEvents());
	}

	/**
	 * Returns true only for a player with no solved puzzles whose stored counter is still zero;
	 * the counter is bumped on that first true, so a fresh install records its first visit and
	 * every later visit returns false.
	 */
	boolean recordEvents() {
		if (appObj.gameStatus.getNumOfSolved() > 0)
			return false;

		int recorded = SharedPrefUtils.getIntValue(this,
				"analytics",
				"recorded_howtoplay");

		if (recorded > 0)
			return false;

		SharedPrefUtils.incIntValue(this, "analytics",
				"recorded_howtoplay");

		return true;
	}

	void setSyllables() {

		// The array size matches the three view ids looked up below, and each view is styled with
		// the application context.
		syllables = new SyllableView[3];

		syllables[0] = (SyllableView) findViewById(R.id.syl1);
		syllables[1] = (SyllableView) findViewById(R.id.syl2);
		syllables[2] = (SyllableView) findViewById(R.id.syl3);
		for (SyllableView s : syllables)
			s.style(getApplicationContext());
	}

	private void setFonts() {
		Typeface titleTf = Typefaces.get(getApplicationContext(),
				"fonts/KacstDecorative.ttf");
		((TextView) findViewById(R.id.title)).setTypeface(titleTf);
		((TextView) findViewById(R.id.exampleTitle)).setTypeface(titleTf);

		// The question string is formatted into the example template, and the combined text is
		// parsed as HTML before display.
		String exampleQuestion = getString(R.string.howToPlayExample,
				getString(R.string.howToPlayQuestion));

		((TextView) findViewById(R.id.exampleQuestion)).setText(Html.fromHtml(exampleQuestion));
		
		Typeface exampleTf = Typefaces.get(this,
				"fonts/rasheeq.ttf");
		((TextView) findViewById(R.id.exampleQuestion)).setTypeface(exampleTf);
		((TextView) findViewById(R.id.pressId)).setTypeface(exampleTf);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		VunglePub.onResume();
		AdColony.resume( this );	
		Chartboost.onResume(this);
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
		// The back press is recorded after super.onBackPressed, which has already begun finishing
		// the activity.
		super.onBackPressed();
		
		recorder.record("onBackPressed");
	}
	
	
	
	@Override
	protected void onStart() {
		super.onStart();
		AppTracker.sendScreen("How To Play");
		ContainerUtils.refresh(this);
		Chartboost.onStart(this);
	}
	
	@Override
	protected void onStop() {
		Chartboost.onStop(this);
		super.onStop();
	}
	
	public void onEnjoyGameClicked(View v)
	{
		// Records the click before finishing, so the event is logged while the activity is still
		// alive.
		recorder.record("onEnjoyGameClicked");
		finish();
	}
	
	@Override
	protected void onDestroy() {
		Chartboost.onDestroy(this);
		super.onDestroy();
	}
	
}
