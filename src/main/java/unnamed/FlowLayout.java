/*
 * Lays children out from the start edge in rows, wrapping to a new row when the next child would
 * cross the end padding, unless singleLine is set. onMeasure walks the children the same way to
 * find the widest right edge and the last bottom, then resolves both against the specs with
 * resolveSize. onLayout repeats the walk to place each child, mirrors x for right-to-left layouts
 * and stores each child's row in a view tag that getChildIndex reads back. Changes to the spacing
 * fields show on the next measure and layout pass.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
	/**
	 * Horizontal gap added after each visible child, before the next one in the same row.
	 */
	public int itemSpacing;
	/**
	 * Vertical gap between the bottom of the previous row and the top of the next.
	 */
	public int lineSpacing;
	/**
	 * Row count from the last onLayout; 0 when there are no children.
	 */
	public int rowCount;
	public boolean singleLine;

	/**
	 * Picks the size for one dimension; e.g. AT_MOST 500 with content 300 gives 300, EXACTLY 500
	 * gives 500, UNSPECIFIED gives 300.
	 */
	public static int resolveSize(int maxRequestedSize, int sizeSpecMode, int contentMaxSize) {
		switch (sizeSpecMode) {
			default:
			case MeasureSpec.UNSPECIFIED:
				return contentMaxSize;
			case MeasureSpec.AT_MOST:
				return Math.min(contentMaxSize, maxRequestedSize);
			case MeasureSpec.EXACTLY:
				return maxRequestedSize;
		}
	}

	public int getChildIndex(View child) {
		// Reads the row index stored by onLayout; GONE children and children with no Integer tag
		// give -1.
		Object tag = child.getTag(KeywordIds.transientId);
		if (!(tag instanceof Integer)) {
			return -1;
		}
		return ((Integer) tag).intValue();
	}

	public int getItemSpacing() {
		return itemSpacing;
	}

	public int getLineSpacing() {
		return lineSpacing;
	}

	public int getRowCount() {
		return rowCount;
	}

	public boolean isSingleLine() {
		return singleLine;
	}

	/**
	 * Positions the children in order from the start edge, wrapping to a new row below the previous
	 * child when a child does not fit (unless single line is set), and tags each child with its row index.
	 */
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		if (getChildCount() == 0) {
			rowCount = 0;
			return;
		}

		rowCount = 1;
		// In right-to-left layouts the walk still runs from the start edge, treating the right
		// padding as the start; child.layout below mirrors each x by subtracting it from the
		// width.
		boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
		int paddingStart = rtl ? getPaddingRight() : getPaddingLeft();
		int paddingEnd = rtl ? getPaddingLeft() : getPaddingRight();
		int positionX = paddingStart;
		int positionY = getPaddingTop();
		// Bottom of the most recently placed child; a wrap starts the next row lineSpacing below
		// it.
		int position2Y = positionY;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				child.setTag(KeywordIds.transientId, Integer.valueOf(-1));
			} else {
				int marginStart = 0;
				int marginEnd = 0;
				LayoutParams childLayoutParams = child.getLayoutParams();
				if (childLayoutParams instanceof MarginLayoutParams) {
					MarginLayoutParams marginLayoutParams = (MarginLayoutParams) childLayoutParams;
					marginStart = marginLayoutParams.getMarginStart();
					marginEnd = marginLayoutParams.getMarginEnd();
				}
				int positionX2 = positionX + marginStart + child.getMeasuredWidth();
				// Wrap test against the inner end edge; e.g. width 300, no padding, 100-wide
				// children and itemSpacing 10: the third child would end at 320 > 300, so it moves
				// to a new row.
				if (!singleLine && positionX2 > (r - l) - paddingEnd) {
					positionX = paddingStart;
					positionX2 = positionX + marginStart + child.getMeasuredWidth();
					positionY = position2Y + lineSpacing;
					rowCount++;
				}
				child.setTag(KeywordIds.transientId, Integer.valueOf(rowCount - 1));
				position2Y = positionY + child.getMeasuredHeight();
				int realPosX = positionX + marginStart;
				if(rtl) {
					child.layout((r - l) - positionX2, positionY, (r - l) - realPosX, position2Y);
				}
				else {
					child.layout(realPosX, positionY, positionX2, position2Y);
				}
				positionX += marginStart + marginEnd + child.getMeasuredWidth() + itemSpacing;
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		int width = selfWidth;

		int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
		int mode2 = MeasureSpec.getMode(heightMeasureSpec);
		// With an UNSPECIFIED width there is no limit, so no child wraps while measuring.
		if (mode != MeasureSpec.AT_MOST && mode != MeasureSpec.EXACTLY) {
			width = Integer.MAX_VALUE;
		}
		int referenceWidth = width - getPaddingRight();
		int positionX = getPaddingLeft();
		int positionY = getPaddingTop();
		int referenceHeight = positionY;
		int maxRight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
				int marginStart = 0;
				int marginEnd = 0;
				LayoutParams childLayoutParams = child.getLayoutParams();
				if (childLayoutParams instanceof MarginLayoutParams) {
					MarginLayoutParams marginLayoutParams = (MarginLayoutParams) childLayoutParams;
					marginStart = marginLayoutParams.leftMargin;
					marginEnd = marginLayoutParams.rightMargin;
				}
				if (positionX + marginStart + child.getMeasuredWidth() > referenceWidth && !isSingleLine()) {
					positionX = getPaddingLeft();
					// Uses the same wrap rule as onLayout, so the measured height matches where
					// children are placed.
					positionY = referenceHeight + lineSpacing;
				}
				int right = positionX + marginStart + child.getMeasuredWidth();
				int bottom = positionY + child.getMeasuredHeight();
				// Tracks the bottom of the last placed child, which becomes the content height
				// passed to setMeasuredDimension.
				referenceHeight = bottom;
				if (right > maxRight) {
					maxRight = right;
				}
				positionX += marginStart + marginEnd + child.getMeasuredWidth() + itemSpacing;
				if (i == getChildCount() - 1) {
					maxRight += marginEnd;
				}
			}
		}
		setMeasuredDimension(resolveSize(selfWidth, mode, maxRight + getPaddingRight()), resolveSize(selfHeight, mode2, referenceHeight + getPaddingBottom()));
	}

	public void setItemSpacing(int itemSpacing) {
		this.itemSpacing = itemSpacing;
	}

	public void setLineSpacing(int lineSpacing) {
		this.lineSpacing = lineSpacing;
	}


	public void setSingleLine(boolean singleLine) {
		this.singleLine = singleLine;
	}

	protected FlowLayout() {
		super(null);
	}
}
