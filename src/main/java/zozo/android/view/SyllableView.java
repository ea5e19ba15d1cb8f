/*
 * Text view that shows a single syllable. All three constructors pass through to the
 * three-argument superclass constructor. The syllable look is applied only when style is called;
 * the constructors do not apply it.
 */
package zozo.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import zozo.android.sevenwords.R;
import zozo.android.sevenwords.Typefaces;

public class SyllableView extends AutoResizeTextView {
	public SyllableView(Context context) {
		this(context, null);
	}

	public SyllableView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SyllableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void style(Context context){
		setTextColor(Color.DKGRAY);
		setBackgroundResource(R.drawable.syllable_area);
		setLines(1);
		// Size is set in scaled pixels, so it follows the user's font-scale setting.
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 100f);
		setGravity(Gravity.CENTER);
		// The font is loaded through Typefaces.get from the app's assets path.
		setTypeface(Typefaces.get(context, "fonts/rasheeq.ttf"), Typeface.NORMAL);
		setDrawingCacheEnabled(true);
	}
}
