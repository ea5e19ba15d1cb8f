package zozo.android.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in a grid, left to right (right to left when the layout direction is)
 * and top to bottom. With a number of rows set,
 * the children fill that many rows in equal cells over the whole area (square cells when the
 * height is not bounded). Otherwise, with an element width set, as many columns of that width as
 * fit are used; each child keeps its own height and is centred in its cell.
 */
public class MyGridLayout extends ViewGroup {
	private int numOfRows;
	private int elementWidth;

	private int columns;
	private int cellWidth;
	private int cellHeight;

	public MyGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNumOfRows(int numOfRows) {
		this.numOfRows = numOfRows;
		requestLayout();
	}

	public void setElementWidth(int elementWidth) {
		this.elementWidth = elementWidth;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int innerWidth = width - getPaddingLeft() - getPaddingRight();
		int height;

		if (numOfRows > 0) {
			columns = Math.max(1, (count + numOfRows - 1) / numOfRows);
			cellWidth = innerWidth / columns;
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
				cellHeight = cellWidth;
			else
				cellHeight = (MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom())
						/ numOfRows;
			int cellW = MeasureSpec.makeMeasureSpec(Math.max(0, cellWidth), MeasureSpec.EXACTLY);
			int cellH = MeasureSpec.makeMeasureSpec(Math.max(0, cellHeight), MeasureSpec.EXACTLY);
			for (int i = 0; i < count; i++)
				getChildAt(i).measure(cellW, cellH);
			height = numOfRows * cellHeight + getPaddingTop() + getPaddingBottom();
		} else {
			columns = elementWidth > 0 ? Math.max(1, innerWidth / elementWidth) : 1;
			cellWidth = innerWidth / columns;
			int childW = MeasureSpec.makeMeasureSpec(elementWidth > 0 ? elementWidth : cellWidth,
					MeasureSpec.EXACTLY);
			int childH = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			height = getPaddingTop() + getPaddingBottom();
			int rowHeight = 0;
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				child.measure(childW, childH);
				rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
				if (i % columns == columns - 1 || i == count - 1) {
					height += rowHeight;
					rowHeight = 0;
				}
			}
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int top = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int col = i % columns;
			int place = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? columns - 1 - col : col;
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			int left = getPaddingLeft() + place * cellWidth + (cellWidth - w) / 2;
			if (numOfRows > 0) {
				int cellTop = top + (i / columns) * cellHeight;
				child.layout(left, cellTop, left + w, cellTop + h);
			} else {
				child.layout(left, top, left + w, top + h);
				rowHeight = Math.max(rowHeight, h);
				if (col == columns - 1) {
					top += rowHeight;
					rowHeight = 0;
				}
			}
		}
	}
}
