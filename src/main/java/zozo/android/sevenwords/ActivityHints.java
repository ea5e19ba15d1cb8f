/*
 * Shows the questions of one puzzle as a list and hands the tapped question's row index back to
 * the calling activity as its result. onCreate reads the puzzle index and daily flag from the
 * intent extras, fetches that puzzle from the shared game status, wires the click handler and
 * fills the list. The lifecycle methods forward resume, pause, start, stop and destroy to the ad
 * SDKs.
 */
package zozo.android.sevenwords;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.jirbo.adcolony.AdColony;
import com.vungle.sdk.VunglePub;

import zozo.android.model.Puzzle;
import zozo.android.model.Question;

public class ActivityHints extends Activity {

	ListView questionsListView;
	int currentPuzzleIndex;
	AdapterQuestionHelpList questionsAdapter;
	Puzzle currentPuzzle;
	AppObject appObj;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hints);

		appObj = (AppObject) getApplication();
		appObj.configureVideoNetworks(this);
		// When the application redirects to the main activity, setup stops here, so the list,
		// puzzle and adapter stay unset.
		if (appObj.startAtMainActivity(this))
			return;
		
		questionsListView = (ListView) findViewById(R.id.questionsHint);
		Intent i = getIntent();
		Bundle extras = i.getExtras();
		// Bundle.getInt returns 0 and getBoolean returns false for a missing key, so a caller that
		// omits the extras gets the first non-daily puzzle.
		currentPuzzleIndex = extras.getInt("puzzleIndex");
		boolean dailyPuzzle = extras.getBoolean("dailyPuzzle");
		currentPuzzle = appObj.gameStatus.getPuzzle(currentPuzzleIndex, dailyPuzzle);

		questionsListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The position indexes the puzzle's question list directly; this holds because
				// loadList gives the adapter that same list.
				Question clickedQuestion =currentPuzzle.getQuestions().get(position);
				// A tap on a solved question is ignored: no result is set and the activity stays
				// open.
				if (clickedQuestion.isSolved())
				{
					return;
				}
				Intent returnIntent = new Intent();
				// The caller receives the tapped row index under "position" with RESULT_OK.
				returnIntent.putExtra("position",position);
				setResult(RESULT_OK,returnIntent);     
				finish();
			}
			
		});

		setTitle();
		
		loadList();
	}
	
	private void setTitle()
	{
		TextView title = (TextView) findViewById(R.id.title);
		Typeface titleTf = Typefaces.get(getApplicationContext(),
				"fonts/KacstDecorative.ttf");
		title.setTypeface(titleTf);
	}

	private void loadList() {
		questionsAdapter =
				new AdapterQuestionHelpList(this.getApplicationContext(),
						R.layout.list_row_pack_open, currentPuzzle.getQuestions());

		questionsListView.setAdapter(questionsAdapter);

	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
		VunglePub.onResume();
		AdColony.resume(this);
		Chartboost.onResume(this);
		
		// The coin status is refreshed each time this screen comes back to the foreground.
		appObj.sponsorManager.refreshCoinsStatus();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AdColony.pause();
		VunglePub.onPause();
		Chartboost.onPause(this);
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppTracker.sendScreen("Hints Activity");
		ContainerUtils.refresh(this);
		Chartboost.onStart(this);
	}
	
	@Override
	protected void onStop() {
		// Chartboost stop and destroy are forwarded before the superclass call, the reverse order
		// of start and resume.
		Chartboost.onStop(this);
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		Chartboost.onDestroy(this);
		super.onDestroy();
	}
	

}
