package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.android.launcher3.InvariantDeviceProfile;
import com.android.launcher3.LauncherAppState;

/**
 * Base of the settings pages that add their preferences in onCreate: the page's context, the launcher's grid
 * profile and a listener on the settings while the page lives.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    public Context context;
    public InvariantDeviceProfile deviceProfile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = getActivity();
        deviceProfile = LauncherAppState.getIDP(context);
        super.onCreate(savedInstanceState);
        PrefsUtil.getPrefs(context).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public void onDestroy() {
        PrefsUtil.getPrefs(context).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }
}
