// Stand-in for the launcher base's Workspace (another program): the home pages view.
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.android.launcher3.dragndrop.DragOptions;
import com.android.launcher3.pageindicators.PageIndicator;

public class Workspace extends FrameLayout {
    // Shake and proximity read their actions from the settings when they come (Launcher.onGesture).
    public void updateHardwareActions(String shakeAction, String proximityAction) { }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        reloadSettings();
    }

    private PageIndicator mPageIndicator;
    public int transitionEffect;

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
