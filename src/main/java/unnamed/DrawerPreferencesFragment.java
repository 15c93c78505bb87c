/*
 * A preference screen for drawer settings that listens to the shared preferences while it exists.
 * When a drawer appearance key changes, it refreshes the launcher's device profile and reloads the
 * drawer.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.tellaria.tellaria.R;

public class DrawerPreferencesFragment extends androidx.preference.PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    public Context context;

    public Launcher launcher;

    /**
     * Unregisters the listener added in onCreatePreferences so that no preference changes reach this fragment after
     * teardown.
     */
    @Override
    public void onDestroy() {
        PrefsUtil.getPrefs(this.context).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        try {
            // Switching on a null key throws NullPointerException, and the catch below swallows
            // that along with any failure from the launcher calls.
            switch (key) {
                case "drawer_icon_size":
                case "drawer_show_icon_label":
                case "drawer_two_lines":
                case "drawer_shadow":
                case "app_text_color":
                case "drawer_icon_text_size":
                    // The profile refresh runs before reloadDrawer, and every key not listed is
                    // ignored.
                    this.launcher.getDeviceProfile().refresh();
                    this.launcher.reloadDrawer();
                    break;
            }
        } catch (Exception ignored) {}
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        this.addPreferencesFromResource(R.xml.preference_drawer_preview);

        // context must be set here, because onDestroy uses it to unregister.
        this.context = this.requireContext();

        // The launcher is taken from LauncherAppState each time the preferences are created.
        this.launcher = LauncherAppState.getInstance(this.context).getLauncher();

        // The listener is registered last, after context and launcher are set, so the handler can
        // use both.
        PrefsUtil.getPrefs(context).registerOnSharedPreferenceChangeListener(this);
    }
}
