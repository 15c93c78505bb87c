// Stand-in for the launcher base's CellLayout (another program): a page grid of equal cells.
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CellLayout extends ViewGroup {
    private final ShortcutAndWidgetContainer mShortcutsAndWidgets;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShortcutsAndWidgets = new ShortcutAndWidgetContainer(context);
        addView(mShortcutsAndWidgets);
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() { return mShortcutsAndWidgets; }

    public void setGridSize(int x, int y) {
        mShortcutsAndWidgets.setCellDimensions(x, y);
        requestLayout();
    }

    /**
     * Always adds the view and returns true, ignoring childId and markCells, unlike Launcher3,
     * which returns false for a cell outside the grid and marks the cells as taken when markCells
     * is set.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        if (mShortcutsAndWidgets.getParent() == null) addView(mShortcutsAndWidgets);
        mShortcutsAndWidgets.addView(child, index, params);
        return true;
    }

    // The free cell nearest to the one under (x, y), the cell of the view tagged ignoreTag counting as free; null when the
    // page is full.
    int[] findNearestVacantCell(int x, int y, Object ignoreTag) {
        ShortcutAndWidgetContainer items = mShortcutsAndWidgets;
        int countX = items.mCountX, countY = items.mCountY;
        int underX = Utilities.boundToRange((x - items.getLeft()) * countX / Math.max(1, items.getWidth()), 0, countX - 1);
        int underY = Utilities.boundToRange((y - items.getTop()) * countY / Math.max(1, items.getHeight()), 0, countY - 1);
        int[] best = null;
        cells:
        for (int c = 0; c < countX * countY; c++) {
            int cx = c % countX, cy = c / countX;
            for (int i = 0; i < items.getChildCount(); i++) {
                LayoutParams lp = (LayoutParams) items.getChildAt(i).getLayoutParams();
                if (items.getChildAt(i).getTag() != ignoreTag && lp.cellX == cx && lp.cellY == cy) continue cells;
            }
            if (best == null || Math.hypot(cx - underX, cy - underY) < Math.hypot(best[0] - underX, best[1] - underY)) best = new int[]{cx, cy};
        }
        return best;
    }

    public void enableHardwareLayer(boolean hasLayer) {
        mShortcutsAndWidgets.setLayerType(hasLayer ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        mShortcutsAndWidgets.removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mShortcutsAndWidgets) {
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, h - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = child == mShortcutsAndWidgets ? getPaddingLeft() : 0, top = child == mShortcutsAndWidgets ? getPaddingTop() : 0;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int cellX, cellY, cellHSpan, cellVSpan;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }
}
