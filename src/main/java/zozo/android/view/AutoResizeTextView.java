/*
 * Shrinks a TextView's text until it fits its content box. Each setTextSize call records the new
 * size as the ceiling, and changes to text, size or view bounds set a resize flag. onLayout
 * measures the area inside the compound padding and, when flagged or changed, calls resizeText
 * before the normal layout runs. resizeText tries the ceiling first and otherwise binary-searches
 * down to 8 px, testing each size with a trial StaticLayout.
 */
package zozo.android.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text size, from the size last set, until the text fits its width
 * and height (and its maximum number of lines).
 */
public class AutoResizeTextView extends TextView {
	/**
	 * Floor of the search in pixels. If even this size overflows, the search still ends on it, so
	 * the text can still overflow.
	 */
	private static final float MIN_TEXT_SIZE_PX = 8f;

	// Assigned in the constructor body, not by initializers: TextView's constructor already calls
	// setTextSize and onTextChanged.
	private float maxTextSize;
	private boolean needsResize;

	public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		maxTextSize = getTextSize();
		needsResize = true;
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		maxTextSize = getTextSize();
		needsResize = true;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		needsResize = true;
		requestLayout();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		needsResize = true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (changed || needsResize) {
			int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
			int height = bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom();
			resizeText(width, height);
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	private void resizeText(int width, int height) {
		CharSequence text = getText();
		if (width <= 0 || height <= 0 || text == null || text.length() == 0)
			return;
		// Cleared only once a real measurement happens, so a zero-size pass or empty text leaves
		// the flag set for the next layout.
		needsResize = false;

		float size = maxTextSize;
		if (!fits(text, size, width, height)) {
			// Binary search for the largest size that fits, down to the minimum.
			float lo = MIN_TEXT_SIZE_PX;
			float hi = maxTextSize;
			// lo is always a size that fits, or the floor. The loop stops when the bracket is at
			// most half a pixel: from 8 to 40 that takes six halvings (32 down to 0.5).
			while (hi - lo > 0.5f) {
				float mid = (lo + hi) / 2;
				if (fits(text, mid, width, height))
					lo = mid;
				else
					hi = mid;
			}
			size = lo;
		}
		// Calls super to skip the override, which would otherwise make this fitted size the new
		// ceiling.
		if (size != getTextSize())
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	private boolean fits(CharSequence text, float size, int width, int height) {
		TextPaint paint = new TextPaint(getPaint());
		paint.setTextSize(size);
		StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
				getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
		int maxLines = getMaxLines();
		if (maxLines > 0 && layout.getLineCount() > maxLines)
			return false;
		if (layout.getHeight() > height)
			return false;
		for (int i = 0; i < layout.getLineCount(); i++) {
			if (layout.getLineWidth(i) > width)
				return false;
		}
		return true;
	}
}
