/*
 * Settings screen for a companion app that shows a preference list and checks whether the
 * companion package is enabled and which version it has. It then turns the entry either into a
 * launcher for the companion or into a link to its download page. onCreatePreferences inflates the
 * list, reads the package state, sets isOutdated and registers the fragment as a
 * shared-preferences listener. onDestroy removes that listener again. Changing the one watched key
 * flags the launcher for a restart.
 */
package com.tellaria.tellaria.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Utilities;
import com.android.launcher3.util.PackageManagerHelper;
import com.tellaria.tellaria.R;

import unnamed.PrefsUtil;
import unnamed.SettingsBaseActivity;

public class NowActivity extends SettingsBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(new NowSettingsFragment(), R.string.google_now);
    }

    public static class NowSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
        public Context context;
        public Launcher launcher;

        /**
         * Set only when the installed companion reports versionName "1.0"; launchCompanion then
         * sends the user to the download page instead of opening the app.
         */
        public boolean isOutdated = false;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.preference_now);
            context = getActivity();
            // Kept so onSharedPreferenceChanged can call setRestart on the running launcher.
            launcher = LauncherAppState.getInstance(context).getLauncher();
            PrefsUtil.getPrefs(context)
                    .registerOnSharedPreferenceChangeListener(this);

            Preference pearNow = findPreference("pear_now");
            Preference googleNow = findPreference("google_now");
            Preference googleOverlay = findPreference("google_overlay");
            // Computed once and final so the click lambda can capture it; installing the companion
            // while this screen is open does not change click behaviour until the fragment is
            // created again.
            final boolean installed = PackageManagerHelper.isAppEnabled(context.getPackageManager(),
                    "com.tellaria.nowcompanion", 0);
            if (!installed) {
                pearNow.setSummary(R.string.not_installed);
            } else {
                // getPackageInfo throws if the package disappears between the two checks; the
                // catch then leaves the title and summary from the XML.
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(
                            "com.tellaria.nowcompanion", 0);
                    String versionName = info.versionName;
                    // Version 1.0 of the companion app is outdated and must be updated first
                    if (versionName.equals("1.0")) {
                        pearNow.setTitle(R.string.update_now);
                        pearNow.setSummary(R.string.update_now_summary);
                        pearNow.setIcon(R.drawable.ic_warning_red);
                        // Disabling the two dependent entries keeps them unusable until the
                        // companion is updated and this screen is rebuilt.
                        googleNow.setEnabled(false);
                        googleOverlay.setEnabled(false);
                        isOutdated = true;
                    } else {
                        pearNow.setSummary(versionName);
                    }
                } catch (Exception e) {}
            }
            pearNow.setOnPreferenceClickListener(preference -> {
                launchCompanion(installed, "com.tellaria.nowcompanion");
                // Returning false leaves the click unhandled, so any default preference handling
                // still runs after the companion or download page is opened.
                return false;
            });
        }

        @Override
        public void onDestroy() {
            PrefsUtil.getPrefs(context)
                    .unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroy();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            try {
                // Only "google_now" reacts; every other key passes through the switch untouched,
                // and a null key makes the string switch throw, which the catch absorbs.
                switch (key) {
                    case "google_now":
                        launcher.setRestart(true);
                        break;
                }
            } catch (Exception e) {}
        }

        /**
         * A missing or outdated companion leads to the download page; otherwise an explicit intent
         * opens the companion's MainActivity. FLAG_ACTIVITY_NEW_TASK puts the companion in its own
         * task rather than in the settings task.
         */
        public final void launchCompanion(boolean installed, String packageName) {
            if (installed) {
                if (isOutdated) {
                    openDownloadPage();
                } else {
                    final Intent intent = new Intent();
                    intent.setClassName(packageName, "com.tellaria.nowcompanion.MainActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else {
                openDownloadPage();
            }
        }

        /**
         * The URL is joined from two literals and always names the same fixed release file,
         * whatever version is installed.
         */
        public final void openDownloadPage() {
            String url = "https://downloads.example/releases"
                    + "/download/1.1/companion1.1.apk";
            Utilities.openBrowser(getActivity(), url);
        }
    }
}
