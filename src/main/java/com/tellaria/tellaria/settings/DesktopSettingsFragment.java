/*
 * Loads the desktop preference screen and seeds a default home-screen grid from the device
 * profile. It then listens to shared preferences and pushes each change to the running launcher,
 * either live or by flagging a restart. The listener is registered in onCreatePreferences and
 * removed in onDestroy. Tapping the Now preference opens the Now settings when the companion
 * package is enabled; otherwise a dialog appears whose OK button opens the companion download
 * page. The enabled state is re-read on creation and on each resume.
 */
package com.tellaria.tellaria.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Utilities;
import com.android.launcher3.util.PackageManagerHelper;
import com.tellaria.tellaria.R;

import unnamed.PrefsUtil;

public class DesktopSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    public Context context;
    public Launcher launcher;
    /**
     * Cached result of refreshCompanionState, read by the Now preference's click handler.
     */
    public boolean nowCompanionEnabled;

    public final void refreshCompanionState() {
        nowCompanionEnabled = PackageManagerHelper.isAppEnabled(context.getPackageManager(), "com.tellaria.nowcompanion", 0);
    }

    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preference_desktop);
        context = getActivity();

        final LauncherAppState applicationState = LauncherAppState.getInstance(context);
        launcher = applicationState.getLauncher();
        // With no grid stored yet, the device profile's grid is stored as "rows|columns".
        if (PrefsUtil.getFirstInt(context, "homescreen_grid", 0) < 1) {
            PrefsUtil.putString(context, "homescreen_grid", applicationState.getInvariantDeviceProfile().numRows
                    + "|" + applicationState.getInvariantDeviceProfile().numColumns);
        }

        // The matching unregister is in onDestroy; without it this fragment would keep receiving
        // changes after it is gone.
        final SharedPreferences prefs = PrefsUtil.getPrefs(context);
        prefs.registerOnSharedPreferenceChangeListener(this);

        refreshCompanionState();

        // Opens the Now settings, or offers the companion download when it is missing
        Preference pref_gnow_dsk = findPreference("gnow_dsk");
        pref_gnow_dsk.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference findPreference) {
                if (nowCompanionEnabled) {
                    startActivity(new Intent(getActivity(), NowActivity.class));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.pear_now);
                    builder.setMessage(R.string.companion_required);
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            openCompanionDownload();
                        }
                    });
                    builder.show();
                }
                // Returning false leaves the click unconsumed, so the preference's own click
                // handling still runs.
                return false;
            }
        });

        // The indicator colour shows as "#AARRGGBB" once picked.
        findPreference("page_indicator_color").setOnPreferenceChangeListener((preference, color) -> {
            // Returning true lets the new colour be saved. %08X prints the int as eight unsigned
            // hex digits, so -1 (opaque white) becomes #FFFFFFFF.
            preference.setSummary(String.format("#%08X", (Integer) color));
            return true;
        });

        // Before Oreo the add_icon_to_home option is removed from the screen entirely.
        if (!Utilities.ATLEAST_OREO) {
            Preference iconToHomeScreenPref = findPreference("add_icon_to_home");
            getPreferenceScreen().removePreference(iconToHomeScreenPref);
        }
    }

    @Override
    public void onDestroy() {
        final SharedPreferences prefs = PrefsUtil.getPrefs(context);
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the companion state every time the screen resumes, e.g. after the companion is installed.
        refreshCompanionState();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Any exception while applying a change, including one from a null launcher, is swallowed.
        // The preference is already stored, so only the live update is skipped.
        try {
            switch (key) {
                case "page_indicator_style":
                    launcher.reloadPageIndicators();
                    break;
                case "page_indicator_color":
                    launcher.getWorkspace().getPageIndicator().applyColor();
                    break;
                case "homescreen_grid":
                case "desktop_width_margin_scale":
                    // Grid and margin changes are not applied live; the launcher is only marked to
                    // restart.
                    launcher.setRestart(true);
                    break;
                case "show_shadow":
                    launcher.getDragLayer().reloadShadow();
                    break;
                case "desktop_transition_effect":
                    launcher.getWorkspace().reloadSettings();
                    break;
                case "show_caret":
                    // A missing show_caret value counts as on, so the caret is loaded.
                    if(sharedPreferences.getBoolean("show_caret", true)) {
                        launcher.getAllAppsController().loadCaret();
                    } else {
                        launcher.getAllAppsController().destroyCaret();
                    }
                    break;
            }
        } catch (Exception ignored) { }
    }

    /**
     * Opens the companion's download page in the browser; reached from the OK button of the
     * companion-required dialog.
     */
    public final void openCompanionDownload() {
        Utilities.openBrowser(getActivity(), "https://launcher.example/releases/download/1.1/nowcompanion1.1.apk");
    }
}
