/*
 * Loads the general preference screen and registers for shared preference changes until onDestroy.
 * It keeps two preferences in step with stored values. The wallpaper app preference shows the
 * chosen app's label as its summary and opens a picker when tapped. The status bar colour
 * preference is enabled only while the status bar is not transparent, and other changes mark the
 * launcher for a restart or a status bar refresh.
 */
package com.tellaria.tellaria.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;
import com.tellaria.tellaria.R;

import unnamed.PrefsUtil;

public class GeneralSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    public Context context;
    public Launcher launcher;
    public ColorPreferenceCompat statusBarColorPreference;
    public Preference wallpaperAppPreference;

    /**
     * Looks up the stored wallpaper_app package, falling back to the default package name, and
     * shows that app's label. If the package is not installed the lookup throws, the exception is
     * swallowed and the summary stays as it was.
     */
    public final void updateWallpaperAppSummary() {
        try {
            final PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(PrefsUtil.getStringOrDefault(context,"wallpaper_app","com.google.android.apps.wallpaper"), 0);
            wallpaperAppPreference.setSummary(pm.getApplicationLabel(appInfo).toString());
        } catch (Exception ignored) { }
    }

    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preference_general);
        context = getActivity();

        final LauncherAppState applicationState = LauncherAppState.getInstance(context);
        launcher = applicationState.getLauncher();

        final SharedPreferences prefs = PrefsUtil.getPrefs(context);
        prefs.registerOnSharedPreferenceChangeListener(this);

        // Preference for choosing wallpaper app
        wallpaperAppPreference = findPreference("wallpaper_app");
        wallpaperAppPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference findPreference) {
                // The picker opens through the launcher's static helper. Returning false leaves
                // the click unconsumed.
                Launcher.wallpaperAppPicker(context);
                return false;
            }
        });

        statusBarColorPreference = (ColorPreferenceCompat) findPreference("status_bar_color");
        // statusBarColorPreference must be assigned before updateStatusBarColorEnabled runs;
        // otherwise that call fails inside its own catch and leaves the colour option unchanged.
        updateWallpaperAppSummary();
        updateStatusBarColorEnabled();
    }

    @Override
    public void onDestroy() {
        final SharedPreferences prefs = PrefsUtil.getPrefs(context);
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        try {
            switch (key) {
                case "extract_popup_color":
                case "icons_text_font":
                    launcher.setRestart(true);
                    break;
                case "status_bar_color":
                case "show_status_bar":
                    launcher.setSb(true);
                    break;
                case "transparent_status_bar":
                    // The colour option's enabled state is updated before the launcher is told to
                    // refresh the status bar.
                    updateStatusBarColorEnabled();
                    launcher.setSb(true);
                    break;
                case "wallpaper_app":
                    updateWallpaperAppSummary();
                    break;
            }
        } catch (Exception ignored) { }
    }

    public final void updateStatusBarColorEnabled() {
        try {
            // With no stored value the status bar counts as transparent, so the colour option
            // starts disabled.
            if (PrefsUtil.getBoolean(getActivity(), "transparent_status_bar", true)) {
                statusBarColorPreference.setEnabled(false);
            } else {
                statusBarColorPreference.setEnabled(true);
            }
        } catch (Exception ignored) { }
    }
}
