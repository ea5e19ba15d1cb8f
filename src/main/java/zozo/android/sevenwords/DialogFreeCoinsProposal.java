package zozo.android.sevenwords;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * The free hints proposal: a title, a message, an OK and a cancel button (layout dialog_cute). The
 * setters may be called before or after show(); texts are applied once the view exists, and the
 * buttons call whichever listener is set when they are clicked.
 */
public class DialogFreeCoinsProposal extends DialogFragment {
	private String title;
	private String message;
	private View.OnClickListener okListener;
	private View.OnClickListener cancelListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getDialog() != null)
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View layout = inflater.inflate(R.layout.dialog_cute, container, false);
		layout.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (okListener != null)
					okListener.onClick(v);
			}
		});
		layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelListener != null)
					cancelListener.onClick(v);
			}
		});
		showTexts(layout);
		return layout;
	}

	public void setTitle(String title) {
		this.title = title;
		showTexts(getView());
	}

	public void setMessage(String message) {
		this.message = message;
		showTexts(getView());
	}

	public void setOnOkClickListener(View.OnClickListener listener) {
		this.okListener = listener;
	}

	public void setOnCancelClickListener(View.OnClickListener listener) {
		this.cancelListener = listener;
	}

	private void showTexts(View layout) {
		if (layout == null)
			return;
		((TextView) layout.findViewById(R.id.title)).setText(title);
		((TextView) layout.findViewById(R.id.message)).setText(message);
	}
}
