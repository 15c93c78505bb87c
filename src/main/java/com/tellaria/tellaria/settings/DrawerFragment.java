/*
 * Hosts the drawer settings screen. The activity only turns on the up arrow and puts
 * DrawerPreferenceFragment in its content area, and the fragment does the work. The fragment loads
 * the drawer preference XML and, when a device profile is present, gives the portrait drawer grid
 * its column and row counts. It enables or disables three options according to the drawer style.
 * Its two color pickers go through onPreferenceChange, and onSharedPreferenceChanged recomputes
 * the enabled states whenever it is called.
 */
package com.tellaria.tellaria.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.view.MenuItem;

import com.jaredrummler.android.colorpicker.ColorPreference;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.preference.GridPreference;
import com.tellaria.tellaria.preference.WarnColorPreference;

import unnamed.SettingsBaseActivity;
import unnamed.BasePreferenceFragment;
import unnamed.PrefsUtil;

public class DrawerFragment extends SettingsBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // replace rather than add, so a recreated activity still ends up with one preference
        // fragment in android.R.id.content.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new DrawerPreferenceFragment()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow closes this screen; every other item goes to the
            // superclass.
            case android.R.id.home: {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public static class DrawerPreferenceFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceChangeListener {

        private GridPreference gridPreference;
        private ColorPreference accentColorPreference;
        private WarnColorPreference backgroundColorPreference;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preference_drawer);

            // Must come after addPreferencesFromResource, because it finds the preferences by key.
            updateEnabledStates();

            gridPreference = (GridPreference) findPreference("portrait_drawer_grid");
            // Seed the drawer grid from the device profile when nothing is stored yet
            if (deviceProfile != null) {
                // Reading with a default of 0 makes any value below 1 count as unset. For example,
                // with no saved columns and a profile value of 5, the 5 is saved and also pushed
                // into the grid preference so the screen shows it. Rows are checked on their own,
                // so only the missing half is filled.
                int cols = PrefsUtil.getGridColumns(getActivity(), "portrait_drawer_grid", 0);
                if (cols < 1) {
                    PrefsUtil.setGridColumns(getActivity(), "portrait_drawer_grid", deviceProfile.numColumnsDrawer);
                    gridPreference.setColumns(deviceProfile.numColumnsDrawer);
                }
                int rows = PrefsUtil.getGridRows(getActivity(), "portrait_drawer_grid", 0);
                if (rows < 1) {
                    PrefsUtil.setGridRows(getActivity(), "portrait_drawer_grid", deviceProfile.numRowsDrawer);
                    gridPreference.setRows(deviceProfile.numRowsDrawer);
                }
            }

            backgroundColorPreference = (WarnColorPreference) findPreference("app_background_color");
            backgroundColorPreference.setOnPreferenceChangeListener(this);

            accentColorPreference = (ColorPreference) findPreference("accent_color");
            accentColorPreference.setOnPreferenceChangeListener(this);
        }

        /**
         * Disables the predicted apps, accent color and search bar options when drawer_style is
         * "2", and enables them for any other style. Any exception, such as a null style value or
         * a missing preference, is swallowed, and the states stay as they were.
         */
        private void updateEnabledStates() {
            ListPreference list = (ListPreference) findPreference("drawer_style");
            SwitchPreference predicted = (SwitchPreference) findPreference("predicted_apps");
            SwitchPreference showSearch = (SwitchPreference) findPreference("drawer_show_search_bar");
            ColorPreference accentPref = (ColorPreference) findPreference("accent_color");
            try {
                String drawerStyle = list.getValue();
                if (drawerStyle.equals("2")) {
                    predicted.setEnabled(false);
                    accentPref.setEnabled(false);
                    showSearch.setEnabled(false);
                } else {
                    predicted.setEnabled(true);
                    accentPref.setEnabled(true);
                    showSearch.setEnabled(true);
                }
            } catch (Exception e) {}
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Both color keys take the same path. newValue is read as an int through its string
            // form, ColorPreference.for_ gives the summary text, and the result of do__6 on that
            // text is written with PrefsUtil.putInt under the same key. Returning true for every
            // preference lets each one keep its new value.
            if (preference == backgroundColorPreference) {
                String hex = ColorPreference.for_(Integer.valueOf(String.valueOf(newValue)));
                preference.setSummary(hex);
                int color = ColorPreference.do__6(hex);
                PrefsUtil.putInt(context, "app_background_color", color);
                return true;
            } else if (preference == accentColorPreference) {
                String hex = ColorPreference.for_(Integer.valueOf(String.valueOf(newValue)));
                preference.setSummary(hex);
                int color = ColorPreference.do__6(hex);
                PrefsUtil.putInt(context, "accent_color", color);
                return true;
            }
            return true;
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // The enabled states are refreshed before the base class handles the key, so a
            // drawer_style change takes effect at once.
            updateEnabledStates();
            super.onSharedPreferenceChanged(sharedPreferences, key);
        }
    }

}
