// Stand-in for the launcher base's CellLayout (another program): the grid of cells that holds the dock's icons.
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CellLayout extends FrameLayout {
    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
