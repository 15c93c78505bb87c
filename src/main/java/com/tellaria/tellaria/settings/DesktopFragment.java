/*
 * Hosts the desktop settings screen through the framework fragment manager and closes on the up
 * arrow. When it is created, the fragment fills in the home screen grid size from the device
 * profile if none is stored yet. It also drops the add-icon-to-home option below Android O. It
 * listens for page indicator color changes and stores each picked color as an int through
 * PrefsUtil.
 */
package com.tellaria.tellaria.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.view.MenuItem;

import com.android.launcher3.Utilities;
import com.jaredrummler.android.colorpicker.ColorPreference;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.preference.GridPreference;

import unnamed.BasePreferenceFragment;
import unnamed.PrefsUtil;
import unnamed.SettingsBaseActivity;

public class DesktopFragment extends SettingsBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getCompatActionBar() != null) {
            getCompatActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getFragmentManager().beginTransaction().replace(android.R.id.content, new DesktopSettingsFragment()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class DesktopSettingsFragment extends BasePreferenceFragment implements Preference.OnPreferenceChangeListener {

        private ColorPreference pageIndicatorColor;

        private GridPreference gridPreference;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preference_desktop);
            gridPreference = (GridPreference) findPreference("homescreen_grid");
            // Seeding needs deviceProfile; when it is null, the stored grid is left as is. A
            // stored count below 1, including the 0 fallback for a missing value, counts as unset.
            // With numColumns 5 and nothing stored, 5 is written under homescreen_grid and shown
            // in the preference. Rows work the same way.
            if (deviceProfile != null) {
                // If no grid size has been stored yet, use the device profile's defaults.
                int appliedGridX = PrefsUtil.getGridColumns(getActivity(), "homescreen_grid", 0);
                if (appliedGridX < 1) {
                    PrefsUtil.setGridColumns(getActivity(), "homescreen_grid", deviceProfile.numColumns);
                    gridPreference.setColumns(deviceProfile.numColumns);
                }
                int appliedGridY = PrefsUtil.getGridRows(getActivity(), "homescreen_grid", 0);
                if (appliedGridY < 1) {
                    PrefsUtil.setGridRows(getActivity(), "homescreen_grid", deviceProfile.numRows);
                    gridPreference.setRows(deviceProfile.numRows);
                }
            }

            if (!Utilities.ATLEAST_OREO){
                getPreferenceScreen().removePreference(findPreference("add_icon_to_home"));
            }

            pageIndicatorColor = (ColorPreference) findPreference("page_indicator_color");
            pageIndicatorColor.setOnPreferenceChangeListener(this);
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if (preference == pageIndicatorColor) {
                // newValue is turned into text and parsed as an int, so a non-numeric value throws
                // NumberFormatException. The string from for_ becomes the summary and is passed to
                // do__6. The int that do__6 returns is what gets stored under
                // page_indicator_color.
                String color = ColorPreference.for_(Integer.valueOf(String.valueOf(newValue)));
                preference.setSummary(color);
                int colorString = ColorPreference.do__6(color);
                PrefsUtil.putInt(context, "page_indicator_color", colorString);
            }
            // Returning true accepts the change, so the preference also keeps newValue itself.
            return true;
        }
    }
}
