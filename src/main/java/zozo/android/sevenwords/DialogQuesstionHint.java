/*
 * A hint dialog for a single question. Tapping the expose button stores a RevealSyallable as
 * currentHint and runs it through useHint. useHint applies the hint when the coin total covers its
 * cost; otherwise it opens an alert offering a rewarded video or, with no video, free offers and
 * purchases. A completed video awards one coin and retries currentHint without reopening the
 * offer. Dismissing the dialog detaches the video listener and asks the game activity to redraw
 * the exposed syllables.
 */
package zozo.android.sevenwords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import zozo.android.common.utils.StdRandom;
import zozo.android.model.CoinsManager;
import zozo.android.model.Question;
import zozo.android.videoAdNetworks.VideoAdHelper;
import zozo.android.videoAdNetworks.VideoNetwork;

public class DialogQuesstionHint extends Dialog {
	protected static final String TAG = "DialogQuesstionHint";
	private Question q;
	private TextView hintInfo;
	private Activity act;
	private CoinsManager coinsManager;
	private AppObject appObject;
	private VideoAdHelper videoAdHelper;
	
	/**
	 * Base for a paid hint. apply performs the effect and must end by calling success, which
	 * deducts cost from the shared CoinsManager, saves the game status, sends a tracking event
	 * with the clue and refreshes the counter. Coins are deducted only after the effect has run.
	 */
	private abstract class Hint {
		int cost;
		public Hint(int cost) {
			this.cost = cost;
		}
		
		public int cost() {
			return cost;
		}
		public abstract void apply();
		protected void success() {
			coinsManager.spendCoins(cost);
			appObject.gameStatus.save();
			AppTracker.sendEvent("Hints", "expose_syllale", q.getClue());
			setHintsCounterText();
		}
		
		public abstract String name();
	}
	
	/**
	 * The hint the user last picked. The video-end listener reads it to retry that hint once the
	 * reward coin lands, so it is set before any video can start from this dialog.
	 */
	Hint currentHint; 
	
	private class RevealSyallable extends Hint {
		private final Question q;

		public RevealSyallable(Question q) {
			super(1);
			this.q = q;
		}

		@Override
		public void apply() {
			q.exposeSyllable();
			setHintText(q);
			Log.i(TAG, "exposed letters:" + q.getExposedLetters());
			success();
		}

		@Override
		public String name() {
			return "كشف أحرف";
		}
		
	}
	
	public DialogQuesstionHint(Activity context, Question q) {
		super(context);
		this.act = context;
		this.q = q;
		appObject = (AppObject)act.getApplication();
		videoAdHelper = appObject.videoAdHelper;		
		// The helper comes from the application object and keeps one listener, so registering here
		// replaces any earlier one. The callback reads coinsManager, which is only assigned in
		// onCreate.
		videoAdHelper.setListener(new VideoNetwork.VideoNetworkListener() {

			@Override
			public void onVideoAdStart(VideoNetwork v) {
				Log.i(TAG, "start showing video");
			}

			@Override
			public void onVideoAdEnd(VideoNetwork v, boolean completed) {
				Log.i(TAG, "finish showing");
				if (completed) {
					// The reward is one coin, matching RevealSyallable's cost, so the retried hint
					// finds enough coins. Passing false keeps a shortfall from reopening the offer
					// alert, and the retry is posted to the UI thread because it updates views.
					coinsManager.awardCoins(1);
					act.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							useHint(currentHint, false);
						}
					});
				}
				else {
					Toast t = Toast
							.makeText(
									act,
									"لتحصل على المساعدة عليك مشاهدة الفيديو حتى النهاية",
									Toast.LENGTH_LONG);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
				}

				
			}});
			
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Detaching from the shared video helper stops a later video from awarding coins
				// or touching this closed dialog. Afterwards the game screen redraws the exposed
				// syllables.
				videoAdHelper.setListener(null);
				if (act instanceof ActivityGame)
					((ActivityGame) act).showExposedSyllables(q);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_hints);
		setCancelable(true);
		// Assigned here rather than in the constructor, and every later path depends on it,
		// including the video listener.
		coinsManager = appObject.coinsManager;
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		hintInfo = (TextView) findViewById(R.id.hintsInfo);
		setHintText(q);
		((TextView) findViewById(R.id.title)).setText(act.getResources()
				.getString(R.string.dialog_hint_title, q.getClue()));

		findViewById(R.id.exposeSyllable).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						currentHint = new RevealSyallable(q);
						useHint(currentHint, true);
					}
				});

		findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DialogQuesstionHint.this.dismiss();
					}
				});
		
		setHintsCounterText();

	}

	/**
	 * When all letters are exposed, both the hint button and the counter are hidden. Otherwise the
	 * button shows, and the counter shows only for a coin total above zero. The noun form depends
	 * on the count: one form for 3 to 10 and the other for 1, 2 and 11 or more, so 5 gets the
	 * first and 11 the second.
	 */
	private void setHintsCounterText() {
		final TextView hintsCount = (TextView)findViewById(R.id.hintsCount);
		if (q.allLettersExposed()) {
			findViewById(R.id.exposeSyllable).setVisibility(View.GONE);
			hintsCount.setVisibility(View.GONE);
		}
		else {
			int hints = coinsManager.getCoinsTotal();
			findViewById(R.id.exposeSyllable).setVisibility(
					View.VISIBLE);
			if (hints>0) {
				hintsCount.setVisibility(View.VISIBLE);
				hintsCount.setText("لديك "
						+ hints
						+ " "
						+ ((hints > 2 && hints<=10) ? "مساعدات" : "مساعدة"));
			}
			else
				hintsCount.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the exposed prefix followed by one " _" per hidden position; exposed "ab" with a
	 * five-letter answer gives "ab _ _ _".
	 */
	private void setHintText(Question q) {
		String hint = q.getExposedLetters();
		for (int i = q.getExposedLetters().length(); i < q.getAnswer().length(); i++)
			hint += " _";
		hintInfo.setText(hint);
	}

	/**
	 * When the coin total falls short, this only logs unless showPurchase is true. The button path
	 * passes true and the video retry passes false.
	 */
	private void useHint(final Hint hint, boolean showPurchase) {
		if (coinsManager.getCoinsTotal() >= hint.cost()) { // has hints
			hint.apply();
		} else {
			Log.i(TAG, "no hints available");
			
			if (showPurchase)
				showActionForHintDialog();
		}

	}

	private boolean showVideo ()  {
		boolean videoShown = videoAdHelper.showVideo(true);
		if ( !videoShown) {
			Toast.makeText(act,
					"لا يتوفر انترنت او فيديو حالياً. جرب بعد 30 ثانية",
					Toast.LENGTH_LONG).show();
		}
		return videoShown;
	}
	
	/**
	 * With a help video available, the alert's only button starts the video, and the reward
	 * arrives through the listener set in the constructor. Without one, this hint dialog is
	 * dismissed and the purchase manager's consumeAll runs. The alert then offers free offers,
	 * cancel and, when the SHOW_PURCHASE flag allows (default true), a purchase button.
	 */
	private void showActionForHintDialog() {
		Log.i(TAG, "show video for hints");
		boolean videoAvailable = videoAdHelper.videoForHelpAvailable();
		boolean showPurchase = ContainerUtils.getBoolean(
				"SHOW_PURCHASE", true);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
		// set dialog message
		if (videoAvailable) {
			String action = "سيتم كشف مقطع من الجواب";
			String msg = action
					+ " مقابل مشاهدة فيديو قصير ";
			alertDialogBuilder
					.setTitle("مساعدة")
					.setMessage(msg)
					.setCancelable(false)
					.setPositiveButton("حسنا",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// The video starts 50 ms later through a Handler on the
									// current thread's looper rather than inside the click
									// callback.
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											showVideo();
										}
									}, 50);
									
								}
							});
		} else {
			// no video: offer free offers and, if enabled, a purchase
			dismiss();
			appObject.purchaseManager.consumeAll();
			alertDialogBuilder.setTitle("لا يتوفر فيديو الان!");
			String msg = "لتحصل على مساعدات اضافية يمكنك تحميل تطبيق مجاني (وتشغيله مرة واحدة)";
			if (showPurchase)
				msg += "\nأو يمكنك شراء "
						+ (ContainerUtils.getInt(
								"showInfinitePurchase", 0) == 1 ? "مساعدات"
								: "30 مساعدة");
			alertDialogBuilder
					.setMessage(msg)
					.setCancelable(false)
					.setNeutralButton("مساعدات مجانية",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// TAPJOY_P is a percentage with default 5, so about one tap in
									// twenty opens the Tapjoy offers and the rest open the sponsor
									// offers.
									if (StdRandom
											.bernoulliPercentage(ContainerUtils
													.getInt("TAPJOY_P",
															5)))
										appObject.tapjoyManager
												.showOffers(act);
									else
										appObject.sponsorManager
												.showOffers(act);
								}
							})
					.setNegativeButton("الغاء",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
			if (showPurchase) {
				alertDialogBuilder.setPositiveButton(
						"شراء مساعدات",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog, int which) {
								// When showInfinitePurchase is 1, the user picks between the
								// unlimited and single packs; any other value buys coins1
								// directly.
								if (ContainerUtils.getInt(
										"showInfinitePurchase",
										0) == 1)
									showPurchaseDialog();
								else
									appObject.purchaseManager
											.purchase(act,
													"coins1");
							}
						});
			}	

		}

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}
	
	
	private void showPurchaseDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
		alertDialogBuilder
				.setTitle("أحصل على مساعدات")
				.setCancelable(false)
				.setPositiveButton(
						"مساعدات غير محدودة",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								appObject.purchaseManager
										.purchase(act, "coinsall");
							}
						})
				.setNeutralButton(
						"30 مساعدة",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								appObject.purchaseManager.purchase(act,
										"coins1");
							}
						}).setNegativeButton("الغاء",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

}
