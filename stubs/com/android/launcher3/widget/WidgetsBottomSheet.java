// Stand-in for the launcher base's WidgetsBottomSheet (another program): a sheet shown at the bottom of the drag layer.
package com.android.launcher3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;

public class WidgetsBottomSheet extends LinearLayout {
    protected final Launcher mLauncher;
    protected boolean mIsOpen;

    public WidgetsBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLauncher = Launcher.getLauncher(context);
        setOrientation(VERTICAL);
    }

    public void populateAndShow(ItemInfo itemInfo) {
        mIsOpen = true;
        mLauncher.getDragLayer().addView(this, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        onWidgetsBound();
    }

    public void close(boolean animate) {
        mIsOpen = false;
        mLauncher.getDragLayer().removeView(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || !mIsOpen) return super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_UP) close(true);
        return true;
    }

    /**
     * Empty in this stub, so the sheet stays bare; the launcher base fills it with the item's
     * widgets.
     */
    public void onWidgetsBound() {
    }
}
