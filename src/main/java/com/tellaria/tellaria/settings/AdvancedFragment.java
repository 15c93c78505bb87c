/*
 * Shows the advanced settings. The activity hosts a nested preference fragment and finishes on
 * home/up. The fragment loads preference_advanced and gives the restart entry a handler that
 * starts Launcher in a new task and then calls Utilities.kill. It fills the set_launcher summary
 * with the label of the app that currently answers the home intent. Tapping set_launcher enables
 * DummyLauncherActivity, sends a home intent and then returns that component to its default state.
 */
package com.tellaria.tellaria.settings;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.Preference;
import android.view.MenuItem;

import com.android.launcher3.Launcher;
import com.android.launcher3.Utilities;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.util.DummyLauncherActivity;

import unnamed.BasePreferenceFragment;
import unnamed.fa;

public class AdvancedFragment extends fa {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (g() != null)
            g().a(true);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new AdvancedPreferenceFragment()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item closes the screen and is reported as consumed; any other item is
        // passed to the superclass.
        boolean consumed;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    public static class AdvancedPreferenceFragment extends BasePreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preference_advanced);

            Preference p = findPreference("restart");
            p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The intent is built from the fragment's context but started through
                    // launcher. It must be sent before Utilities.kill() runs, and
                    // FLAG_ACTIVITY_NEW_TASK lets it start in a task of its own.
                    Intent i = new Intent(AdvancedPreferenceFragment.this.context, Launcher.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launcher.startActivity(i);
                    Utilities.kill();
                    return false;
                }
            });

            Preference setDefaultLauncher = findPreference("set_launcher");

            // find current launcher
            try {
                PackageManager pm = this.getActivity().getPackageManager();

                Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
                launcherIntent.addCategory(Intent.CATEGORY_HOME);

                // Resolves ACTION_MAIN with CATEGORY_HOME, the intent behind the home button, to
                // the activity currently picked for it. Any exception, including one from a null
                // result, leaves the summary from the XML.
                ResolveInfo resolveInfo = pm.resolveActivity(launcherIntent, 0);
                setDefaultLauncher.setSummary(pm.getApplicationLabel(resolveInfo.activityInfo.applicationInfo));
            }catch(Exception e) {
            }

            setDefaultLauncher.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    PackageManager packageManager = context.getPackageManager();
                    ComponentName componentName = new ComponentName(context, DummyLauncherActivity.class);

                    //force dummy activity as the new launcher so we can re select the launcher to revert the change
                    packageManager.setComponentEnabledSetting(
                            componentName,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP);
                    // DONT_KILL_APP in both setComponentEnabledSetting calls keeps this process
                    // alive while one of its own components changes state. The home intent is sent
                    // between the two state changes.
                    Intent selector = new Intent(Intent.ACTION_MAIN);
                    selector.addCategory(Intent.CATEGORY_HOME);
                    selector.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(selector);

                    //reset the dummy activity to its default state
                    packageManager.setComponentEnabledSetting(
                            componentName,
                            PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                            PackageManager.DONT_KILL_APP);
                    return false;
                }
            });
        }
    }
}
