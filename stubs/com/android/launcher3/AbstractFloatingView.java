// Stand-in for the launcher base's AbstractFloatingView (another program): the sheets shown over the home screen.
package com.android.launcher3;

import com.android.launcher3.widget.WidgetsBottomSheet;

public abstract class AbstractFloatingView {
    // The topmost open sheet, or null.
    public static WidgetsBottomSheet getTopOpenView(Launcher launcher) {
        DragLayer dragLayer = launcher.getDragLayer();
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--)
            if (dragLayer.getChildAt(i) instanceof WidgetsBottomSheet) return (WidgetsBottomSheet) dragLayer.getChildAt(i);
        return null;
    }

    public static void closeAllOpenViews(Launcher launcher) {
        DragLayer dragLayer = launcher.getDragLayer();
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--)
            if (dragLayer.getChildAt(i) instanceof WidgetsBottomSheet) ((WidgetsBottomSheet) dragLayer.getChildAt(i)).close(false);
    }
}
