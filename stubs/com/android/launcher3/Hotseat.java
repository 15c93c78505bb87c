// Stand-in for the launcher base's Hotseat (another program): the dock view.
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Hotseat extends FrameLayout {
    // Back to the first page.
    public void moveToDefaultScreen(boolean animate) { scrollTo(0, 0); }

    private final CellLayout mContent;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContent = new CellLayout(context, null);
        addView(mContent);
    }

    public CellLayout getLayout() {
        return mContent;
    }
}
