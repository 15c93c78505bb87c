// Stand-in for the launcher base's ShortcutAndWidgetContainer (another program): lays a CellLayout's items in its cells.
package com.android.launcher3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ShortcutAndWidgetContainer extends ViewGroup {
    int mCountX = 1, mCountY = 1;

    public ShortcutAndWidgetContainer(Context context) {
        super(context);
    }

    /**
     * Only counts here, and each cell is an even share of the container, while the base class also
     * takes the cell width and height in pixels.
     */
    void setCellDimensions(int countX, int countY) {
        mCountX = Math.max(1, countX);
        mCountY = Math.max(1, countY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(w * lp.cellHSpan / mCountX, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h * lp.cellVSpan / mCountY, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cw = getWidth() / mCountX, ch = getHeight() / mCountY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            child.layout(lp.cellX * cw, lp.cellY * ch, lp.cellX * cw + child.getMeasuredWidth(), lp.cellY * ch + child.getMeasuredHeight());
        }
    }
}
