/*
 * Settings screen with two actions: one passes the hosting activity to Utilities.kill, the other
 * lets the user change the default home app. When Utilities.ATLEAST_U is true, that means opening
 * the system home settings. Otherwise DummyLauncherActivity is enabled just long enough to launch
 * a HOME intent. While the screen is built, the set_launcher entry's summary is set to the label
 * of the app that currently resolves the HOME intent.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.android.launcher3.Utilities;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.util.DummyLauncherActivity;

public class AdvancedSettingsFragment extends PreferenceFragmentCompat{

    /**
     * Set to the hosting activity in onCreatePreferences. onSetLauncherClicked reads it, so no
     * click may be handled before that assignment.
     */
    public Context context;

    public final boolean onRestartClicked(Preference preference){
        Utilities.kill(requireActivity());
        // Returning false reports the click as not consumed by this listener.
        return false;
    }

    public final boolean onSetLauncherClicked(Preference preference){
        if(Utilities.ATLEAST_U){
            Intent intent = new Intent();
            intent.setAction("android.settings.HOME_SETTINGS");
            startActivity(intent);
        }else{
            PackageManager pm  = context.getPackageManager();
            ComponentName cn = new ComponentName(context, DummyLauncherActivity.class);
            // The component is enabled right before the HOME launch and set back to its default
            // state right after, so it takes part in HOME resolution only around this one launch.
            // DONT_KILL_APP keeps the process alive across both changes.
            pm.setComponentEnabledSetting(cn,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            Intent selector = new Intent(Intent.ACTION_MAIN);
            selector.addCategory(Intent.CATEGORY_HOME);
            selector.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(selector);
            pm.setComponentEnabledSetting(cn,
                    PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        }
        return false;
    }

    @Override
    public void onCreatePreferences(Bundle bundle, final String s){
        PrefsUtil.ensureDefaults(requireContext());
        addPreferencesFromResource(R.xml.preference_advanced);
        context = requireActivity();
        Preference restartLauncher = findPreference("restart");
        if(restartLauncher != null){
            restartLauncher.setOnPreferenceClickListener(preference -> onRestartClicked(preference));
        }
        Preference openHomeSettings = findPreference("set_launcher");
        try{
            final PackageManager pm = requireActivity().getPackageManager();
            Intent homeIntent = new Intent("android.intent.action.MAIN");
            homeIntent.addCategory("android.intent.category.HOME");
            // Any exception while resolving the HOME activity or reading its label is caught below
            // and leaves the summary as the XML set it.
            ResolveInfo resolveInfo = pm.resolveActivity(homeIntent, 0);
            if(openHomeSettings != null){
                openHomeSettings.setSummary(pm.getApplicationLabel(resolveInfo.activityInfo.applicationInfo));
            }
        }catch(Exception e){

        }
        if(openHomeSettings != null){
            openHomeSettings.setOnPreferenceClickListener(preference -> onSetLauncherClicked(preference));
        }
    }
}
