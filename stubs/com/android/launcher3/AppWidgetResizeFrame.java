// Stand-in for the launcher base's AppWidgetResizeFrame (another program): the size range a widget span covers.
package com.android.launcher3;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class AppWidgetResizeFrame {
    // In dp, the smallest and largest size of the span over both orientations: min width, min height, max width,
    // max height.
    public static Rect getWidgetSizeRanges(Context context, int spanX, int spanY, Rect rect) {
        if (rect == null) rect = new Rect();
        InvariantDeviceProfile inv = LauncherAppState.getIDP(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels), longSide = Math.max(dm.widthPixels, dm.heightPixels);
        float x = spanX / (float) inv.numColumns / dm.density, y = spanY / (float) inv.numRows / dm.density;
        rect.set((int) (shortSide * x), (int) (shortSide * y), (int) (longSide * x), (int) (longSide * y));
        return rect;
    }
}
