// Stand-in for the launcher base's Themes (another program): colours from the theme and the settings.
package com.android.launcher3.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import com.android.launcher3.Utilities;

public class Themes {
    public static int getAttrColor(Context context, int attr) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{attr});
        int color = ta.getColor(0, 0);
        ta.recycle();
        return color;
    }

    public static int getAccentColor(Context context) {
        return Utilities.getPrefs(context).getInt("accent_color", getAttrColor(context, android.R.attr.colorAccent));
    }

    public static int allAppsDrawerColor(Context context) {
        return Utilities.getPrefs(context).getInt("app_background_color", Color.WHITE);
    }

    public static int allAppsDrawerTextColor(Context context) {
        return Utilities.getPrefs(context).getInt("app_text_color", Color.DKGRAY);
    }

    public static int dockColor(Context context) {
        return Utilities.getPrefs(context).getInt("dock_bgd_color", Color.TRANSPARENT);
    }

    public static int folderColor(Context context) {
        return Utilities.getPrefs(context).getInt("folder_background_color", Color.WHITE);
    }

    public static int folderTextColor(Context context) {
        return Utilities.getPrefs(context).getInt("folder_icon_text_color", Color.DKGRAY);
    }
}
