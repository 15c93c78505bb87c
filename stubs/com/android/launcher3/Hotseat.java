// Stand-in for the launcher base's Hotseat (another program): the dock view.
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tellaria.tellaria.R;

import unnamed.SettingsReader;

public class Hotseat extends FrameLayout {
    // Back to the first page.
    public void moveToDefaultScreen(boolean animate) { scrollTo(0, 0); }

    private final CellLayout mContent;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContent = new CellLayout(context, null);
    }

    // A swipe up or down that starts on the dock runs that gesture's action, as on the home screen (Workspace).
    private final GestureDetector mGestures = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent down, MotionEvent up, float vx, float vy) {
            if (Math.abs(vy) > Math.abs(vx)) Launcher.getLauncher(getContext()).onGesture(vy < 0 ? "up_gesture_action" : "down_gesture_action");
            return true;
        }
    });

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        mGestures.onTouchEvent(ev);
        return true;
    }

    // The dock's pages ("dock_pages" of them, the first is its layout) go in the home layout's paged dock, each as
    // high as the dock.
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ViewGroup dock = findViewById(R.id.dock_pager);
        int height = Launcher.getLauncher(getContext()).getDeviceProfile().getHotseatHeight();
        for (int i = 0; i < SettingsReader.getDockPages(getContext()); i++) {
            dock.addView(i == 0 ? mContent : new CellLayout(getContext()), new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
    }

    public CellLayout getLayout() {
        return mContent;
    }
}
