/*
 * Shows the desktop icon preferences and listens to the shared settings while the page lives. When
 * one of six icon keys changes, the running launcher's device profile is refreshed and the
 * launcher is flagged to rebind. The listener is registered in onCreatePreferences and removed in
 * onDestroy.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.tellaria.tellaria.R;

/**
 * Desktop icon preferences shown under the DesktopPreview; changes mark the running launcher for a rebind.
 */
public class DesktopIconSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    public Context context;

    public Launcher launcher;

    @Override
    public void onDestroy() {
        PrefsUtil.getPrefs(this.context).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        try {
            // Keys outside this list are ignored. A null key, or a null launcher, throws, and the
            // catch below swallows it.
            switch (key) {
                case "homescreen_icon_size":
                case "desktop_show_icon_label":
                case "desktop_two_lines":
                case "desktop_shadow":
                case "desktop_text_color":
                case "desktop_icon_text_size":
                    this.launcher.getDeviceProfile().refresh();
                    this.launcher.setRebind(true);
                    break;
            }
        } catch (Exception ignored) {}
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        this.addPreferencesFromResource(R.xml.preference_desktop_preview);
        this.context = this.requireContext();
        this.launcher = LauncherAppState.getInstance(this.context).getLauncher();
        PrefsUtil.getPrefs(context).registerOnSharedPreferenceChangeListener(this);
    }
}
