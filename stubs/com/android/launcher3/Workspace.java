// Stand-in for the launcher base's Workspace (another program): the home pages view.
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Workspace extends FrameLayout {
    // Shake and proximity read their actions from the settings when they come (Launcher.onGesture).
    public void updateHardwareActions(String shakeAction, String proximityAction) { }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The overlay (-1 page) reports how far it is open, 0..1; the pages follow it.
    public void onOverlayScrollChanged(float progress) {
        float x = getMeasuredWidth() * progress;
        setTranslationX(isLayoutRtl() ? -x : x);
        setAlpha(1f - progress);
    }
}
