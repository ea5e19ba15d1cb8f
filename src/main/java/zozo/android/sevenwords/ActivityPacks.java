/*
 * Lists the level packs and lets the player open one. Each onStart rebuilds the pack list from the
 * app's solved and total level counts, so progress made on other screens shows when the user comes
 * back. A tap on an open pack starts ActivityLevelChooser with that pack's start level, last level
 * and name; a tap on a locked pack shows an explanatory dialog. The other lifecycle callbacks pass
 * through to the ad SDKs and refresh the sponsor coin status.
 */
package zozo.android.sevenwords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.jirbo.adcolony.AdColony;
import com.vungle.sdk.VunglePub;

import zozo.android.model.Pack;
import zozo.android.model.PacksManager;

public class ActivityPacks extends Activity {
	ListView packsListView;
	AdapterPackList packsAdapter;

	PacksManager packsManager;
	AppObject appObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_packs);
		appObj = (AppObject) getApplication();
		appObj.configureVideoNetworks(this);
		
		packsListView = (ListView) findViewById(R.id.packsList);

		// The listener reads packsManager, which is only assigned a few lines below; this works
		// because no click can arrive before onCreate returns. Position indexes
		// packsManager.getPacks(), the list that loadList hands to the adapter, so the tapped row
		// and the pack read here match.
		packsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Pack pack = packsManager.getPacks().get(position);

				if (pack.isOpen) {
					Intent i = new Intent(getApplicationContext(), ActivityLevelChooser.class);
					i.putExtra("startLevel", pack.startLevel);
					i.putExtra("lastLevel", pack.lastLevel);
					i.putExtra("groupName", pack.name);
					startActivity(i);
				} else {
					showGroupLockedDialog();
				}

			}
		});

		packsManager = new PacksManager(getApplicationContext());
		setTitle();

	}

	private void setTitle() {
		TextView title = (TextView) findViewById(R.id.title);
		Typeface titleTf = Typefaces.get(getApplicationContext(), "fonts/KacstDecorative.ttf");
		title.setTypeface(titleTf);

	}

	private void loadList() {

		// Read fresh on every onStart, so counts that changed while another activity was in front
		// are picked up.
		int numOfSolved = appObj.gameStatus.getNumOfSolved();
		int numOfLevels = appObj.gameStatus.getTotalCount();
		packsManager.load(numOfLevels, numOfSolved);

		packsAdapter = new AdapterPackList(getApplicationContext(), R.layout.list_row_pack_open, packsManager.getPacks());
		packsListView.setAdapter(packsAdapter);
	}

	private void showGroupLockedDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("المجموعة مغلقة");

		String msgBody = "هذه المجموعة مغلقة عليك حل جميع الألغاز في المجموعة السابقة";
		// The negative button's handler is empty, so pressing it only dismisses the dialog.
		alertDialogBuilder.setMessage(msgBody).setNegativeButton("موافق", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		VunglePub.onResume();
		AdColony.resume(this);
		Chartboost.onResume(this);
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
		// A new adapter replaces the old one each time, built from the status already held before
		// ContainerUtils.refresh runs.
		loadList();
		AppTracker.sendScreen("Pack Chooser");
		ContainerUtils.refresh(this);
		Chartboost.onStart(this);

	}
	@Override
	protected void onStop() {		
		super.onStop();
		Chartboost.onStop(this);
	}
	@Override
	protected void onDestroy() {
		Chartboost.onDestroy(this);		
		super.onDestroy();
	}
}
