// Stand-in for the launcher base's DragLayer (another program): the root view of the home screen.
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DragLayer extends FrameLayout {
    // Two-finger gestures read their actions from the settings when they come (Launcher.onGesture).
    public void updateTwo() { }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
