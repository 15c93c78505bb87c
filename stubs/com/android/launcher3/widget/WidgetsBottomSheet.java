// Stand-in for the launcher base's WidgetsBottomSheet (another program): a sheet at the bottom of the home screen.
package com.android.launcher3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;

public class WidgetsBottomSheet extends LinearLayout {
    protected final Launcher mLauncher;
    protected boolean mIsOpen;

    public WidgetsBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLauncher = Launcher.getLauncher(context);
    }

    // Opens the sheet on the home screen for the item.
    public void populateAndShow(ItemInfo itemInfo) {
        mIsOpen = true;
        mLauncher.getDragLayer().addView(this);
        onWidgetsBound();
    }

    protected void onWidgetsBound() {
    }

    public void close(boolean animate) {
        if (!mIsOpen) return;
        mIsOpen = false;
        mLauncher.getDragLayer().removeView(this);
    }
}
