/*
 * Builds a one-button dialog. The Builder holds a single CuteDialog from the start, so each setter
 * writes straight into its views, and create hands back that same instance.
 */
package zozo.android.sevenwords;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * A dialog with a title, a message and one button (layout dialog_cute).
 */
public class CuteDialog extends Dialog {

	public interface OnDialogClickListener {
		void onClick(DialogInterface dialog, View v);
	}

	CuteDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.dialog_cute);
		// The shared layout also has a cancel button; hiding it leaves only OK.
		findViewById(R.id.cancel).setVisibility(View.GONE);
	}

	public static class Builder {
		private final CuteDialog dialog;

		public Builder(Context ctx) {
			dialog = new CuteDialog(ctx);
		}

		public Builder setTitle(String title) {
			((TextView) dialog.findViewById(R.id.title)).setText(title);
			return this;
		}

		public Builder setMessage(String message) {
			((TextView) dialog.findViewById(R.id.message)).setText(message);
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			dialog.setCancelable(cancelable);
			return this;
		}

		public Builder setPositiveButton(String text, final OnDialogClickListener listener) {
			TextView button = (TextView) dialog.findViewById(R.id.ok);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click does not dismiss the dialog; the listener gets the dialog so that
					// it can dismiss it.
					listener.onClick(dialog, v);
				}
			});
			return this;
		}

		public CuteDialog create() {
			// Calling create again returns the same dialog, not a new one.
			return dialog;
		}
	}
}
