// Stand-in for the launcher base's DeviceProfile (another program): sizes of the home screen parts.
package com.android.launcher3;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import java.util.ArrayList;

import unnamed.PrefsUtil;
import unnamed.SettingsReader;

public class DeviceProfile {
    public interface LauncherLayoutChangeListener {
        void onLauncherLayoutChanged();
    }

    public interface OnDeviceProfileChangeListener {
        void onDeviceProfileChanged(DeviceProfile dp);
    }

    public final InvariantDeviceProfile inv;
    public final boolean isLandscape;
    public int widthPx, heightPx;
    public int iconSizePx, allAppsIconSizePx, edgeMarginPx;
    public int hotseatBarSizePx, hotseatBarBottomPaddingPx, workspaceCellPaddingXPx, mBottomMarginHw;
    public int desiredWorkspaceLeftRightMarginPx, cellLayoutPaddingLeftRightPx;
    public final Rect workspacePadding = new Rect();
    private final Rect mInsets = new Rect();
    private final DisplayMetrics mMetrics;
    private final ArrayList<LauncherLayoutChangeListener> mListeners = new ArrayList<>();
    private final Context mContext;
    private final int mBarAbovePx;

    public DeviceProfile(Context context, InvariantDeviceProfile inv) {
        this.inv = inv;
        mContext = context;
        DisplayMetrics dm = mMetrics = context.getResources().getDisplayMetrics();
        widthPx = dm.widthPixels;
        heightPx = dm.heightPixels;
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        refresh();
        edgeMarginPx = Utilities.pxFromDp(8, dm);
        // The dock: its icons row (a line higher with "dock_show_icon_label"), over its search bar when "searchbar" 1
        // puts the bar under the icons (48dp and its margins). A hidden dock ("show_dock" off) has no height.
        boolean dock = SettingsReader.isDockVisible(context);
        int searchbar = SettingsReader.getSearchbarType(context), barRoom = Utilities.pxFromDp(64, dm);
        hotseatBarBottomPaddingPx = searchbar == 1 ? barRoom : 0;
        hotseatBarSizePx = !dock ? 0 : iconSizePx + 2 * edgeMarginPx + (SettingsReader.isDockShowIconLabel(context) ? Utilities.pxFromDp(16, dm) : 0)
                + hotseatBarBottomPaddingPx;
        // "searchbar" 2 lifts the bar above the icons: the dock's room holds it as well.
        mBarAbovePx = dock && searchbar == 2 ? barRoom : 0;
        workspaceCellPaddingXPx = edgeMarginPx;
        mBottomMarginHw = dock ? edgeMarginPx : 0;
        desiredWorkspaceLeftRightMarginPx = cellLayoutPaddingLeftRightPx = edgeMarginPx;
        // A hidden dock leaves its room to the home page.
        workspacePadding.set(edgeMarginPx, edgeMarginPx, edgeMarginPx, Math.max(getHotseatHeight(), edgeMarginPx));
    }

    // Icon sizes follow the desktop and drawer size settings (percent of the grid's icon size).
    public void refresh() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        iconSizePx = Utilities.pxFromDp(inv.iconSize * PrefsUtil.getIntWithFallback(mContext, "homescreen_icon_size", 100) / 100f, dm);
        allAppsIconSizePx = Utilities.pxFromDp(inv.iconSize * PrefsUtil.getIntWithFallback(mContext, "drawer_icon_size", 100) / 100f, dm);
    }

    public boolean isVerticalBarLayout() {
        return isLandscape;
    }

    public int getHotseatHeight() {
        return hotseatBarSizePx + mBarAbovePx;
    }

    // A drawer cell: the icon and two lines of label.
    public int getAllAppsCellHeight() {
        return allAppsIconSizePx + 2 * edgeMarginPx + Utilities.pxFromDp(32, mMetrics);
    }

    public Rect getInsets() {
        return mInsets;
    }

    public static int calculateCellWidth(int width, int countX) {
        return width / countX;
    }

    public void addLauncherLayoutChangedListener(LauncherLayoutChangeListener l) {
        mListeners.add(l);
    }

    public void removeLauncherLayoutChangedListener(LauncherLayoutChangeListener l) {
        mListeners.remove(l);
    }
}
