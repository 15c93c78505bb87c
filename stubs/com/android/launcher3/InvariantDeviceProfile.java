// Stand-in for the launcher base's InvariantDeviceProfile (another program): grid sizes from the settings.
package com.android.launcher3;

import android.content.Context;
import android.util.DisplayMetrics;

import unnamed.PrefsUtil;

public class InvariantDeviceProfile {
    public int numRows, numColumns, numHotseatIcons, numRowsDrawer, numColumnsDrawer;
    public int iconBitmapSize, fillResIconDpi;
    public float iconSize;

    public InvariantDeviceProfile(Context context) {
        // Grid sizes come from settings here, falling back to 5, and the icon is fixed at 54 dp;
        // the base derives them from device profiles matched to the display.
        numRows = orDefault(PrefsUtil.getFirstInt(context, "homescreen_grid", 0), 5);
        numColumns = orDefault(PrefsUtil.getSecondInt(context, "homescreen_grid", 0), 5);
        numRowsDrawer = orDefault(PrefsUtil.getFirstInt(context, "portrait_drawer_grid", 0), 5);
        numColumnsDrawer = orDefault(PrefsUtil.getSecondInt(context, "portrait_drawer_grid", 0), 5);
        numHotseatIcons = orDefault(PrefsUtil.getIntWithFallback(context, "dock_icon_count", 0), 5);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        iconSize = 54;
        iconBitmapSize = Utilities.pxFromDp(iconSize, dm);
        fillResIconDpi = dm.densityDpi;
    }

    private static int orDefault(int value, int def) {
        return value > 0 ? value : def;
    }

    public DeviceProfile getDeviceProfile(Context context) {
        return new DeviceProfile(context, this);
    }
}
