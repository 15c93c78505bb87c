/*
 * Supplies the two pages of the folder appearance screen. Position 0 is a preference page inflated
 * from the folder style XML, and any other position gives FolderSettingsFragment. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.preference.PreferenceFragmentCompat;

import com.tellaria.tellaria.R;

/** The folder appearance pages: style, then label. */
public class SettingsPagerAdapter extends FragmentPagerAdapter {
    public SettingsPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new StyleFragment() : new FolderSettingsFragment();
    }

    @Override
    public int getCount() {
        // Keeps positions to 0 and 1, so the label page is only ever position 1.
        return 2;
    }

    public static class StyleFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.preference_folder_style);
        }
    }
}
