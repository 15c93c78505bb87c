// Stand-in for the launcher base's DragLayer (another program): the root view of the home screen.
package com.android.launcher3;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.android.launcher3.dragndrop.DragController;
import com.android.launcher3.popup.PopupContainerWithArrow;

public class DragLayer extends FrameLayout {
    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        reloadShadow();
    }

    private final Rect mInsets = new Rect();

    // The window's insets go on to the children that take them (dock panel, caret, drawer), when they come and when
    // the home screen is laid out (none until the window's come).
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        Insets i = insets.getSystemWindowInsets();
        mInsets.set(i.left, i.top, i.right, i.bottom);
        InsettableFrameLayout.dispatchInsets(this, mInsets);
        return insets;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) InsettableFrameLayout.dispatchInsets(this, mInsets);
    }

    private float mDownX, mDownY;

    // While a drag is on, once the finger moves the home screen shows under it and the item's popup closes, and the
    // lifted finger drops the item there. A drag lifted in place drops nothing: the item stays where it was.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Launcher launcher = Launcher.getLauncher(getContext());
        DragController dc = launcher.getDragController();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        }
        boolean moved = Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (dc.isDragging() && moved) {
            launcher.showWorkspace();
            if (PopupContainerWithArrow.sOpen != null) PopupContainerWithArrow.sOpen.dismiss();
            PopupContainerWithArrow.sOpen = null;
        }
        if (dc.isDragging() && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            dc.endDrag(moved ? launcher.getWorkspace() : null, (int) ev.getX(), (int) ev.getY());
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    // "show_shadow": a dark fade at the top and bottom of the home screen.
    public void reloadShadow() {
        setBackground(Utilities.getPrefs(getContext()).getBoolean("show_shadow", false) ? new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x66000000, 0, 0, 0x66000000}) : null);
    }

    // Two-finger gestures read their actions from the settings when they come (Launcher.onGesture).
    public void updateTwo() { }

    // This stand-in has no touch controllers to rebuild.
    public void recreateControllers() { }
}
