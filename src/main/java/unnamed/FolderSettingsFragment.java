/*
 * Settings screen for folder-label preferences. It inflates the preference XML and registers
 * itself for shared-preference changes, then turns each changed key into a launcher action. Label,
 * shadow and text-color keys ask the launcher to rebind, and the two-lines key asks it to restart.
 * The folder-type key refreshes the text-color picker's fullscreen mode. The listener is
 * registered in onCreatePreferences and removed again in onDestroy.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.preference.WarnColorPreference;

public class FolderSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    public Launcher launcher;
    public WarnColorPreference textColorPreference;

    public final void updateTextColorPreference(){
        // The picker is fullscreen only while the folder type is the first type. This runs at
        // creation and again whenever the folder type changes.
        textColorPreference.setFullscreen( LauncherPrefs.isFolderTypeOne( requireContext() ) );
    }

    @Override
    public void onDestroy() {
        PrefsUtil.getPrefs(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any exception here is swallowed, including the one a switch on a null key throws and one
        // from a null launcher.
        try {
            switch (key) {
                case "folder_txt":
                case "folder_shadow":
                case "folder_icon_text_color":
                    launcher.setRebind(true);
                    break;
                case "folder_type":
                    updateTextColorPreference();
                    break;
                case "folder_two_lines":
                    launcher.setRestart(true);
                    break;
            }
        } catch (Exception ignored){}
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preference_folder_label);
        launcher = LauncherAppState.getInstance( requireContext() ).getLauncher();
        PrefsUtil.getPrefs(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Must run after addPreferencesFromResource, or the key has no preference to find.
        textColorPreference = (WarnColorPreference) findPreference( "folder_icon_text_color");
        updateTextColorPreference();
    }
}
