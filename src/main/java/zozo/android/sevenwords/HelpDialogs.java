/*
 * Shows one-off tip dialogs. Each TipMessage constant supplies its own text through an overridden
 * getMessage(), and showMessage() places that text in a cancelable CuteDialog with a fixed title
 * and a single positive button that only dismisses it.
 */
package zozo.android.sevenwords;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

public class HelpDialogs {

	/**
	 * Constant-specific bodies keep each tip's text beside its constant. A new tip only needs a
	 * new constant, and the abstract getMessage() forces that constant to provide text at compile
	 * time.
	 */
	public enum TipMessage {
		ANY_ORDER {
			@Override
			String getMessage() {
				return "\u0644\u0627 \u064A\u0634\u062A\u0631\u0637 \u062D\u0644 \u0627\u0644\u0623\u0633\u0626\u0644\u0629 \u062D\u0633\u0628 \u0627\u0644\u062A\u0631\u062A\u064A\u0628"; // لا يشترط حل الأسئلة حسب الترتيب
			}
		},

		GET_HINT {
			@Override
			String getMessage() {
				return "\u064A\u0645\u0643\u0646\u0643 \u0627\u0644\u062D\u0635\u0648\u0644 \u0639\u0644\u0649 \u0645\u0633\u0627\u0639\u062F\u0629 \u0628\u0627\u0644\u0636\u063A\u0637 \u0639\u0644\u0649 \u0627\u0644\u0645\u0635\u0628\u0627\u062D"; // يمكنك الحصول على مساعدة بالضغط على المصباح
			}
		},
		LETTERS_COUNT {
			@Override
			String getMessage() {
				return "\u0639\u062F\u062F \u062D\u0631\u0648\u0641 \u0627\u0644\u062C\u0648\u0627\u0628 \u0627\u0644\u0645\u0637\u0644\u0648\u0628 \u0645\u0628\u064A\u0646 \u0641\u064A \u0627\u0644\u0639\u0627\u0645\u0648\u062F \u0627\u0644\u0623\u064A\u0633\u0631"; // عدد حروف الجواب المطلوب مبين في العامود الأيسر
			}
		};

		abstract String getMessage();
	}

	/**
	 * Nothing is kept between calls, so calling this twice with the same tip stacks two separate
	 * dialogs.
	 */
	public static void showMessage(Activity act, TipMessage tip) {
		String msg = tip.getMessage();

		CuteDialog.Builder alertDialogBuilder = new CuteDialog.Builder(act);
		alertDialogBuilder.setTitle("\u0627\u0646\u062a\u0628\u0647!");

		// set dialog message
		alertDialogBuilder.setMessage(msg).setCancelable(true).setPositiveButton("\u062d\u0633\u0646\u0627\u064b", new CuteDialog.OnDialogClickListener() {
			@Override
			public void onClick(DialogInterface dialog, View v) {
				dialog.dismiss();
			}
		});

		// create alert dialog
		CuteDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}

}
