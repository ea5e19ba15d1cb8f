package zozo.android.sevenwords;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A rounded dialog with a title, a message and one button, built in code.
 */
public class CuteDialog extends Dialog {

	public interface OnDialogClickListener {
		void onClick(DialogInterface dialog, View v);
	}

	CuteDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public static class Builder {
		private final Context ctx;
		private String title;
		private String message;
		private boolean cancelable = true;
		private String positiveText;
		private OnDialogClickListener positiveListener;

		public Builder(Context ctx) {
			this.ctx = ctx;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setPositiveButton(String text, OnDialogClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public CuteDialog create() {
			final CuteDialog dialog = new CuteDialog(ctx);
			int pad = (int) (16 * ctx.getResources().getDisplayMetrics().density);

			LinearLayout layout = new LinearLayout(ctx);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setPadding(pad, pad, pad, pad);
			GradientDrawable background = new GradientDrawable();
			background.setColor(Color.WHITE);
			background.setCornerRadius(pad);
			layout.setBackgroundDrawable(background);

			if (title != null) {
				TextView titleView = new TextView(ctx);
				titleView.setText(title);
				titleView.setTextSize(22);
				titleView.setTypeface(Typeface.DEFAULT_BOLD);
				titleView.setTextColor(Color.rgb(0xE6, 0x5C, 0x00));
				titleView.setGravity(Gravity.CENTER);
				titleView.setPadding(0, 0, 0, pad / 2);
				layout.addView(titleView);
			}

			if (message != null) {
				TextView messageView = new TextView(ctx);
				messageView.setText(message);
				messageView.setTextSize(18);
				messageView.setTextColor(Color.DKGRAY);
				messageView.setGravity(Gravity.CENTER);
				messageView.setPadding(0, 0, 0, pad);
				layout.addView(messageView);
			}

			if (positiveText != null) {
				Button button = new Button(ctx);
				button.setText(positiveText);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (positiveListener != null)
							positiveListener.onClick(dialog, v);
						else
							dialog.dismiss();
					}
				});
				layout.addView(button);
			}

			dialog.setContentView(layout);
			dialog.setCancelable(cancelable);
			return dialog;
		}
	}
}
