// Stand-in for the launcher base's Workspace (another program): the home pages view.
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.android.launcher3.dragndrop.DragOptions;
import com.android.launcher3.pageindicators.PageIndicator;
import com.tellaria.nowcompanion.PearNowClient;
import com.tellaria.tellaria.TellaRia;

public class Workspace extends FrameLayout {
    // Back to the first page.
    public void moveToDefaultScreen(boolean animate) { scrollTo(0, 0); }

    // Shake and proximity read their actions from the settings when they come (Launcher.onGesture).
    public void updateHardwareActions(String shakeAction, String proximityAction) { }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        reloadSettings();
    }

    private PageIndicator mPageIndicator;
    public int transitionEffect;
    private boolean mOverlayMoving;

    // The base's touch controllers: a swipe up, down, right or left and a double tap on the home screen run the
    // action stored for that gesture (Launcher.onGesture); with the Now overlay on, a drag to the right moves it.
    private final GestureDetector mGestures = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Launcher.getLauncher(getContext()).onGesture("double_tap_gesture_action");
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent down, MotionEvent e, float dx, float dy) {
            PearNowClient now = getNowClient();
            if (now == null || !mOverlayMoving && (dx >= 0 || Math.abs(dy) > Math.abs(dx))) return false;
            if (!mOverlayMoving) now.startMove();
            mOverlayMoving = true;
            now.updateMove(Math.max(0f, Math.min(1f, (e.getX() - down.getX()) / getWidth())));
            return true;
        }

        @Override
        public boolean onFling(MotionEvent down, MotionEvent up, float vx, float vy) {
            if (!mOverlayMoving) Launcher.getLauncher(getContext()).onGesture(Math.abs(vy) > Math.abs(vx)
                    ? (vy < 0 ? "up_gesture_action" : "down_gesture_action") : (vx > 0 ? "gesture_right" : "gesture_left"));
            return true;
        }
    });

    // Every touch on the home screen reaches its views and the gesture controllers.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        mGestures.onTouchEvent(ev);
        if (mOverlayMoving && (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            mOverlayMoving = false;
            getNowClient().endMove();
        }
        return true;
    }

    // The launcher overlay (the Now companion's client) while "google_now" is on, else null.
    private PearNowClient getNowClient() {
        Launcher launcher = Launcher.getLauncher(getContext());
        return launcher instanceof TellaRia && ((TellaRia) launcher).nowEnabled ? ((TellaRia) launcher).getNowClient() : null;
    }

    public PageIndicator getPageIndicator() {
        if (mPageIndicator == null) {
            mPageIndicator = new PageIndicator(getContext(), null);
            addView(mPageIndicator, new LayoutParams(LayoutParams.MATCH_PARENT,
                    Utilities.pxFromDp(16, getResources().getDisplayMetrics()), Gravity.BOTTOM));
        }
        return mPageIndicator;
    }

    // "desktop_transition_effect": how pages move when swiped (0 slide, 1 zoom, 2 fade).
    public void reloadSettings() {
        transitionEffect = Integer.parseInt(Utilities.getPrefs(getContext()).getString("desktop_transition_effect", "0"));
    }

    // Drags the item of the view (its tag): the drawer closes so the home screen is under the finger.
    public void beginDragShared(View child, DragSource source, DragOptions options) {
        Launcher launcher = Launcher.getLauncher(getContext());
        launcher.getDragController().startDrag((ItemInfo) child.getTag(), source, options);
        launcher.showWorkspace();
    }

    // The overlay (-1 page) reports how far it is open, 0..1; the pages follow it.
    public void onOverlayScrollChanged(float progress) {
        float x = getMeasuredWidth() * progress;
        setTranslationX(isLayoutRtl() ? -x : x);
        setAlpha(1f - progress);
    }
}
