package com.tellaria.tellaria.widget;

import com.android.launcher3.Launcher;
import com.tellaria.tellaria.R;

import unnamed.SettingsReader;

/**
 * The dock search bar's height: none when the bar is turned off (searchbar "0").
 */
public class HotseatSearchBar {
    public static int getSearchBarHeight(Launcher launcher) {
        return SettingsReader.getSearchbarType(launcher) == 0 ? 0
                : launcher.getResources().getDimensionPixelSize(R.dimen.all_apps_search_bar_height);
    }
}
