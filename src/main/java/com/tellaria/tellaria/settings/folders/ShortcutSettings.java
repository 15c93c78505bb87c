/*
 * Shows the drawer-folder preferences defined in an XML resource, opened from the FoldersManager
 * menu via openShortcutSettings. While the fragment exists it listens for changes in the PrefsUtil
 * shared preferences. When folder_apps_in_drawer changes, it asks the running launcher to reload
 * its folder apps straight away.
 */
package com.tellaria.tellaria.settings.folders;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.preference.PreferenceFragmentCompat;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.tellaria.tellaria.R;

import unnamed.SettingsBaseActivity;
import unnamed.PrefsUtil;

public class ShortcutSettings extends SettingsBaseActivity {

    /**
     * Uses an implicit intent with only an action string, so a matching intent filter must be
     * declared; otherwise startActivity throws ActivityNotFoundException.
     */
    public static void openShortcutSettings(Context context) {
        Intent i = new Intent();
        i.setAction(".settings.folders.ShortcutSettings");
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShortcutSettingsFragment fragment = new ShortcutSettingsFragment();
        showFragment(fragment, R.string.drawer_folders_settings);
    }

    public static class ShortcutSettingsFragment extends PreferenceFragmentCompat
            implements SharedPreferences.OnSharedPreferenceChangeListener {

        public Context context;
        public Launcher launcher;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.preference_drawer_folders);

            context = getActivity();
            // Registered here and removed in onDestroy on the same preferences object, so changes
            // are only handled while this fragment exists.
            PrefsUtil.getPrefs(context)
                    .registerOnSharedPreferenceChangeListener(this);
            launcher = LauncherAppState.getInstance(getActivity()).getLauncher();
        }

        @Override
        public void onDestroy() {
            PrefsUtil.getPrefs(context)
                    .unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroy();
        }

        @Override // live update
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            // Only this key triggers work; every other key is ignored.
            switch (key) {
                case "folder_apps_in_drawer":
                    // Without a running launcher nothing is reloaded here.
                    if (launcher != null)
                        launcher.reloadFolderApps();
                    break;
            }
        }
    }
}
