package zozo.android.sevenwords;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The free hints proposal: a title, a message, an OK and a cancel button, built in code. The
 * setters may be called before or after show(); texts are applied once the view exists, and the
 * buttons call whichever listener is set when they are clicked.
 */
public class DialogFreeCoinsProposal extends DialogFragment {
	private String title;
	private String message;
	private View.OnClickListener okListener;
	private View.OnClickListener cancelListener;
	private TextView titleView;
	private TextView messageView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getDialog() != null)
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		Context ctx = getActivity();
		int pad = (int) (16 * ctx.getResources().getDisplayMetrics().density);

		LinearLayout layout = new LinearLayout(ctx);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setPadding(pad, pad, pad, pad);
		layout.setBackgroundColor(Color.WHITE);

		titleView = new TextView(ctx);
		titleView.setTextSize(22);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setTextColor(Color.rgb(0xE6, 0x5C, 0x00));
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(0, 0, 0, pad / 2);
		layout.addView(titleView);

		messageView = new TextView(ctx);
		messageView.setTextSize(18);
		messageView.setTextColor(Color.DKGRAY);
		messageView.setGravity(Gravity.CENTER);
		messageView.setPadding(0, 0, 0, pad);
		layout.addView(messageView);

		LinearLayout buttons = new LinearLayout(ctx);
		buttons.setOrientation(LinearLayout.HORIZONTAL);

		Button okButton = new Button(ctx);
		okButton.setText("نعم");
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (okListener != null)
					okListener.onClick(v);
			}
		});

		Button cancelButton = new Button(ctx);
		cancelButton.setText("لا شكراً");
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelListener != null)
					cancelListener.onClick(v);
			}
		});

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		buttons.addView(okButton, params);
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(params));
		layout.addView(buttons);

		showTexts();
		return layout;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		titleView = null;
		messageView = null;
	}

	public void setTitle(String title) {
		this.title = title;
		showTexts();
	}

	public void setMessage(String message) {
		this.message = message;
		showTexts();
	}

	public void setOnOkClickListener(View.OnClickListener listener) {
		this.okListener = listener;
	}

	public void setOnCancelClickListener(View.OnClickListener listener) {
		this.cancelListener = listener;
	}

	private void showTexts() {
		if (titleView != null)
			titleView.setText(title);
		if (messageView != null)
			messageView.setText(message);
	}
}
