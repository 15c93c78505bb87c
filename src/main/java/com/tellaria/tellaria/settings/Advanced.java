/*
 * Hosts the advanced settings screen, which wires three preferences. "restart" stops the app.
 * "set_launcher" shows which app currently answers the home intent and, when tapped, briefly
 * enables a dummy component while it sends that intent. On P and later, the screen-lock list gets
 * a different set of entries.
 */
package com.tellaria.tellaria.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.android.launcher3.Utilities;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.util.DummyLauncherActivity;

import unnamed.SettingsBaseActivity;

public class Advanced extends SettingsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(new Advanced.AdvancedFragment(), R.string.advanced);
    }

    public static class AdvancedFragment extends PreferenceFragment {

        public Context context;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preference_advanced);
            // Saved for the click lambda below, which runs after onCreate has returned.
            context = getActivity();

            findPreference("restart").setOnPreferenceClickListener(p -> {
                Utilities.kill(getActivity());
                // Returning false leaves any default click handling in place.
                return false;
            });

            Preference setDefaultHome = findPreference("set_launcher");
            try {
                PackageManager pm = getActivity().getPackageManager();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                // Asks the package manager which activity resolves a plain home intent, which is
                // the current default home app.
                ResolveInfo defaultLauncher = pm.resolveActivity(intent, 0);
                ApplicationInfo info = defaultLauncher.activityInfo.applicationInfo;
                setDefaultHome.setSummary(pm.getApplicationLabel(info));
            } catch (Exception ignored) { }

            setDefaultHome.setOnPreferenceClickListener(p -> {
                PackageManager pm = context.getPackageManager();
                ComponentName dummy = new ComponentName(context, DummyLauncherActivity.class);
                // The component is enabled just before the home intent is sent; DONT_KILL_APP
                // keeps this process running through the change.
                pm.setComponentEnabledSetting(dummy, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);
                Intent selector = new Intent(Intent.ACTION_MAIN);
                selector.addCategory(Intent.CATEGORY_HOME);
                // NEW_TASK is set on the intent that starts the home activity.
                selector.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(selector);
                // The component goes back to its manifest-declared state right after startActivity
                // returns.
                pm.setComponentEnabledSetting(dummy, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                        PackageManager.DONT_KILL_APP);
                return false;
            });

            if (Utilities.ATLEAST_P) {
                ListPreference screenLockMethod = (ListPreference) findPreference("screen_lock_method");
                // The swapped entry array and the values array must be the same length for the
                // list to map rows to values.
                screenLockMethod.setEntries(R.array.screen_lock_method_p);
                screenLockMethod.setEntryValues(R.array.folder_type_values);
            }
        }
    }

}
