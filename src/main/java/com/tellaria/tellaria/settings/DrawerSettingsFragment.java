/*
 * Implements the app drawer settings on the framework PreferenceFragment. onCreate loads the
 * drawer preference screen, registers for shared preference changes and disables the swipe-up
 * option while Quickstep is enabled. Each later change is mapped by key to a launcher reload call,
 * and the listener is removed again in onDestroy.
 */
package com.tellaria.tellaria.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.quickstep.QuickstepProcessInitializer;
import com.tellaria.tellaria.R;

import unnamed.PrefsUtil;

public class DrawerSettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    public Context context;
    public Launcher launcher;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_drawer);
        context = getActivity();

        final LauncherAppState applicationState = LauncherAppState.getInstance(context);
        launcher = applicationState.getLauncher();

        final SharedPreferences prefs = PrefsUtil.getPrefs(context);
        prefs.registerOnSharedPreferenceChangeListener(this);

        // Disable swipe up when Quickstep is enabled
        try {
            Preference drawerPref = findPreference("all_apps_pull");
            if (QuickstepProcessInitializer.isEnabled()) {
                drawerPref.setEnabled(false);
            }
        } catch (Exception ignored) { }
    }

    @Override
    public void onDestroy() {
        final SharedPreferences prefs = PrefsUtil.getPrefs(context);
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Exceptions from any reload are swallowed, so a failed live update leaves the already
        // stored preference in place.
        try {
            switch (key) {
                case "spring_effect":
                    launcher.reloadSprings();
                    break;
                case "drawer_style":
                    launcher.reloadDrawer();
                    break;
                case "card_background":
                    launcher.reloadCardBg();
                    break;
                case "app_background_color":
                    launcher.setRecolor();
                    break;
                case "accent_color":
                    launcher.reloadAccent();
                    break;
                case "portrait_drawer_grid":
                    launcher.reloadDrawerGrid();
                    break;
                case "drawer_sort_mode":
                    launcher.resortApps();
                    break;
                // Both search bar keys trigger the same search reload.
                case "drawer_search_bar_style":
                case "drawer_show_search_bar":
                    launcher.reloadSearch();
                    break;
                case "predicted_apps":
                    launcher.reloadPrediction();
                    break;
                // Keys with no case here, including all_apps_pull, fall through and are handled,
                // if at all, by the check below.
                default:
                    break;
            }

            // Update drawer gesture if Swipe up setting has changed
            if (key.equals("all_apps_pull")) {
                // Rebuilds the drag layer's controllers first and only then refreshes the up
                // gesture.
                launcher.getDragLayer().recreateControllers();
                launcher.updateUpGesture();
            }
        } catch (Exception ignored) { }
    }

}
