/*
 * Hosts the general settings screen: the activity turns on the up arrow and puts
 * GeneralSettingsFragment in its content area. The fragment loads the general preference XML and
 * accepts changes to the app animation list. It also shows the chosen wallpaper app's name as the
 * summary of a preference, and taps on that preference go to the inherited launcher's
 * wallpaperAppPicker.
 */
package com.tellaria.tellaria.settings;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.MenuItem;

import com.tellaria.tellaria.R;

import unnamed.SettingsBaseActivity;
import unnamed.BasePreferenceFragment;
import unnamed.PrefsUtil;

public class GeneralActivity extends SettingsBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new GeneralSettingsFragment()).commit();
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


    public static class GeneralSettingsFragment extends BasePreferenceFragment implements Preference.OnPreferenceChangeListener {

        private ListPreference animationPreference;
        private Preference wallpaperAppPreference;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preference_general);

            animationPreference = (ListPreference) findPreference("key_app_animation");
            animationPreference.setOnPreferenceChangeListener(this);

            wallpaperAppPreference = findPreference("wallpaper_app");
            updateWallpaperAppSummary();
            wallpaperAppPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    launcher.wallpaperAppPicker(context);
                    // Returning false leaves the tap to the preference's own click handling as
                    // well.
                    return false;
                }
            });
        }

        /**
         * Looks up the package stored under wallpaper_app, or a fixed default package when none is
         * stored, and shows its app label. If the package isn't installed the lookup throws, the
         * exception is swallowed, and the summary stays as it was.
         */
        private void updateWallpaperAppSummary() {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(PrefsUtil.getStringOrDefault(context, "wallpaper_app", "com.google.android.apps.wallpaper"), 0);
                String name = pm.getApplicationLabel(info).toString();
                wallpaperAppPreference.setSummary(name);
            } catch (Exception e) {}
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Only changes to the animation list are accepted and stored; any other preference
            // sent here is rejected.
            if (preference.getKey().equals("key_app_animation")) {
                return true;
            }
            return false;
        }
    }

}
