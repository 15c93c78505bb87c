/*
 * Hosts the dock settings screen and closes on the up arrow. The fragment fills in the dock icon
 * count from the device profile when none is stored, and it stores the picked dock background
 * color as an int. It also enables or disables the color picker and the style list according to
 * the chosen dock style and the blur setting. updateDockStyle runs once after both preferences are
 * looked up, and again whenever the dock_style key changes.
 */
package com.tellaria.tellaria.settings;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.preference.NumberPickerPreference;

import unnamed.BasePreferenceFragment;
import unnamed.PrefsUtil;
import unnamed.SettingsBaseActivity;

public class DockFragment extends SettingsBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new DockSettingsFragment()).commit();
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

    public static class DockSettingsFragment extends BasePreferenceFragment implements Preference.OnPreferenceChangeListener {

        private ColorPreferenceCompat dockColorPreference;
        private ListPreference dockStylePreference;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preference_dock);
            NumberPickerPreference hotseatPreference = (NumberPickerPreference) findPreference("dock_icon_count");
            // With deviceProfile present, a stored count below 1, such as the 0 fallback for a
            // missing key, is replaced by numHotseatIcons. For example, 5 is written under
            // dock_icon_count and set on the picker.
            if (deviceProfile != null) {
                // If no dock icon count has been stored yet, use the device profile's default.
                int appliedGridX = PrefsUtil.getIntWithFallback(getActivity(), "dock_icon_count", 0);
                if (appliedGridX < 1) {
                    PrefsUtil.putInt(getActivity(), "dock_icon_count", deviceProfile.numHotseatIcons);
                    hotseatPreference.setValue(deviceProfile.numHotseatIcons);
                }
            }
            dockColorPreference = (ColorPreferenceCompat) findPreference("dock_bgd_color");
            dockColorPreference.setOnPreferenceChangeListener(this);
            dockStylePreference = (ListPreference) findPreference("dock_style");
            // dockColorPreference and dockStylePreference must both be assigned before this call,
            // since updateDockStyle reads each of them.
            updateDockStyle();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            super.onSharedPreferenceChanged(sharedPreferences, key);
            if (key.equals("dock_style")){
                updateDockStyle();
            }
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if (preference == dockColorPreference) {
                // %08X writes all 32 bits as hex, alpha first. Opaque black, -16777216, becomes
                // #FF000000, and Color.parseColor turns that back into -16777216 for storage under
                // dock_bgd_color.
                String color = String.format("#%08X", Integer.valueOf(String.valueOf(newValue)));
                preference.setSummary(color);
                int colorString = Color.parseColor(color);
                PrefsUtil.putInt(getActivity(), "dock_bgd_color", colorString);
            }

            return true;
        }

        private void updateDockStyle(){
            try{
                // Style value 1 disables the background color picker and shows the docktint
                // summary; any other value enables it. When blur is on, the style list itself is
                // disabled whatever the style. An exception at any step ends the update quietly.
                // With no stored style, getValue() returns null, so none of these changes are
                // made, the blur check included.
                if (dockStylePreference.getValue().equals("1")){
                    dockColorPreference.setSummary(R.string.docktint);
                    dockColorPreference.setEnabled(false);
                } else {
                    dockColorPreference.setSummary(R.string.abc_s);
                    dockColorPreference.setEnabled(true);
                }
                if (PrefsUtil.getBoolean(context, "blur", false)){
                    dockStylePreference.setEnabled(false);
                    dockStylePreference.setSummary(R.string.not_tint_support);
                }
            }catch (Exception e){
            }
        }
    }
}
