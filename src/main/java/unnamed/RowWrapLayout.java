/*
 * Lays children out left to right and starts a new row when the next child would cross the end
 * padding, unless singleLine is set. onMeasure runs this wrapping over the width spec to find the
 * widest row and the bottom of the last child, then fits both to the parent's specs. onLayout
 * repeats the walk with the final width and mirrors positions for right-to-left layouts. It also
 * counts rows and tags each child with its zero-based row index for getRowIndex. GONE children
 * take no space and are tagged -1.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class RowWrapLayout extends ViewGroup {

    /**
     * Number of rows from the last layout pass; 0 when there are no children.
     */
    public int rowCount;

    /**
     * Vertical gap added between rows.
     */
    public int lineSpacing;

    /**
     * Horizontal gap added after each child, including the last one in a row.
     */
    public int itemSpacing;

    /**
     * When set, children never wrap and all stay on one row.
     */
    public boolean singleLine;

    protected RowWrapLayout() {
        super(null);
    }

    /**
     * EXACTLY uses the parent size and AT_MOST caps the content size at it, so 350 px of content
     * under AT_MOST 300 gives 300; UNSPECIFIED keeps the content size.
     */
    public static int resolveChildSize(int parentSize, int parentMode, int childSize) {
        switch (parentMode) {
            case MeasureSpec.EXACTLY:
                return parentSize;
            case MeasureSpec.AT_MOST:
                return Math.min(childSize, parentSize);
        }
        return childSize;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int inputWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentMode = MeasureSpec.getMode(widthMeasureSpec);
        int inputHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // With an UNSPECIFIED width the limit is effectively unbounded, so nothing wraps.
        int maxWidth =
                parentMode == MeasureSpec.AT_MOST || parentMode == MeasureSpec.EXACTLY
                        ? inputWidth
                        : Integer.MAX_VALUE;
        int itemTotalWidth = getPaddingLeft();
        int itemTotalHeight = getPaddingTop();
        // Right edge of the widest row so far, before the end padding is added.
        int lastItemRight = 0;
        int lastItemBottom = getPaddingTop();
        int widthLimit = maxWidth - getPaddingRight();
        for (int childIndex = 0; childIndex < getChildCount(); childIndex++) {
            View childView = getChildAt(childIndex);
            if (childView.getVisibility() == GONE) continue;
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            int layToLeft = 0;
            int layToRight = 0;
            ViewGroup.LayoutParams childLayoutParams = childView.getLayoutParams();
            if (childLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams =
                        (ViewGroup.MarginLayoutParams) childLayoutParams;
                layToLeft = marginLayoutParams.leftMargin;
                layToRight = marginLayoutParams.rightMargin;
            }
            int itemRight = itemTotalWidth + layToLeft;
            // Take three children 80 px wide, itemSpacing 10, no padding and a 200 px limit: the
            // second child ends at 170 and fits, but the third would end at 260, so it starts a
            // new row and ends at 80; the widest row ends at 170.
            if (itemRight + childView.getMeasuredWidth() > widthLimit && !isSingleLine()) {
                itemTotalWidth = getPaddingLeft();
                itemRight = itemTotalWidth + layToLeft;
                // The next row starts below the previous child
                itemTotalHeight = lastItemBottom + lineSpacing;
            }
            itemRight += childView.getMeasuredWidth();
            // Only the bottom of the most recent child is kept, so the final height comes from the
            // last child placed.
            lastItemBottom = itemTotalHeight + childView.getMeasuredHeight();

            if (itemRight > lastItemRight) {
                lastItemRight = itemRight;
            }

            // Advances past this child's margins and width plus itemSpacing, to where the next
            // child would start.
            itemTotalWidth = itemTotalWidth + layToLeft + layToRight
                    + childView.getMeasuredWidth() + itemSpacing;

            // The end margin of the child at the last index is added to the widest right edge; end
            // margins of earlier children are not added here.
            if (childIndex == getChildCount() - 1) {
                lastItemRight += layToRight;
            }
        }
        // Adds end and bottom padding to the content size before fitting it to the specs.
        int childTotalWidth = lastItemRight + getPaddingRight();
        itemTotalHeight = lastItemBottom + getPaddingBottom();
        setMeasuredDimension(
                resolveChildSize(inputWidth, parentMode, childTotalWidth),
                resolveChildSize(inputHeight, heightMode, itemTotalHeight));
    }

    @Override
    public void onLayout(boolean change, int lay1, int lay2, int lay3, int lay4) {
        if (getChildCount() == 0) {
            rowCount = 0;
            return;
        }
        rowCount = 1;
        // Positions are computed as if left to right, with start and end padding swapped for RTL,
        // then mirrored across the width.
        boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int marginTotalLeft = isRtl ? getPaddingRight() : getPaddingLeft();
        int marginTotalRight = isRtl ? getPaddingLeft() : getPaddingRight();
        int childLeftMargin = marginTotalLeft;
        // The layout's own width, right minus left; it serves as the wrap bound and as the mirror
        // axis.
        int childRightMargin = lay3 - lay1;
        int currentTotalHeight = getPaddingTop();
        int currentTotalBottom = getPaddingTop();

        for (int childIndex = 0; childIndex < getChildCount(); childIndex++) {
            View currChild = getChildAt(childIndex);
            if (currChild.getVisibility() == GONE) {
                // -1 marks a child that belongs to no row, which is also what getRowIndex returns
                // for an untagged view.
                currChild.setTag(ResourceIds.rowIndexTag, -1);
                continue;
            }
            int currChildMarginTotalLeft = 0;
            int currChildMarginTotalRight = 0;
            ViewGroup.LayoutParams childLayoutParams = currChild.getLayoutParams();
            if (childLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams =
                        (ViewGroup.MarginLayoutParams) childLayoutParams;
                // Reads start and end margins here, while onMeasure reads left and right margins.
                currChildMarginTotalLeft = marginLayoutParams.getMarginStart();
                currChildMarginTotalRight = marginLayoutParams.getMarginEnd();
            }
            int childRight = childLeftMargin
                    + currChildMarginTotalLeft
                    + currChild.getMeasuredWidth();
            // Wraps when the child's right edge passes the width minus the end padding; a wrapped
            // child restarts at the start padding.
            if (!isSingleLine() && childRight > childRightMargin - marginTotalRight) {
                childRight = marginTotalLeft + currChildMarginTotalLeft
                        + currChild.getMeasuredWidth();
                currentTotalHeight = currentTotalBottom + lineSpacing;
                rowCount++;
                childLeftMargin = marginTotalLeft;
            }
            // Stores the zero-based row index on the child for getRowIndex.
            currChild.setTag(ResourceIds.rowIndexTag, rowCount - 1);
            currentTotalBottom = currentTotalHeight + currChild.getMeasuredHeight();

            if (isRtl) {
                // Mirrors the left-to-right span: in a 300 px wide layout, a child spanning 10 to
                // 90 is placed at 210 to 290.
                currChild.layout(
                        childRightMargin - childRight,
                        currentTotalHeight,
                        childRightMargin - childLeftMargin - currChildMarginTotalLeft,
                        currentTotalBottom);
            } else {
                currChild.layout(
                        childLeftMargin + currChildMarginTotalLeft,
                        currentTotalHeight,
                        childRight,
                        currentTotalBottom);
            }
            childLeftMargin = childLeftMargin
                    + currChildMarginTotalLeft + currChildMarginTotalRight
                    + currChild.getMeasuredWidth() + itemSpacing;
        }
    }

    /**
     * @return the index of the row, if available, or -1
     */
    public int getRowIndex(View view) {
        // Returns -1 until a layout pass has tagged the view, because until then the tag is not an
        // Integer.
        Object tag = view.getTag(ResourceIds.rowIndexTag);
        if (!(tag instanceof Integer)) {
            return -1;
        }
        return (int) tag;
    }

    public int getItemSpacing() {
        return itemSpacing;
    }

    /**
     * The spacing and singleLine setters do not request layout; new values take effect on the next
     * measure and layout pass.
     */
    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public int getRowCount() {
        return rowCount;
    }

    public boolean isSingleLine() {
        return singleLine;
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }
}
