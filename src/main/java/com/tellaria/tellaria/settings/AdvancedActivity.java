/*
 * Advanced settings screen: the activity hosts AdvancedFragment and finishes when the up arrow is
 * tapped. The fragment loads its preferences from XML and wires two entries. "restart" starts the
 * Launcher activity in a new task and then calls Utilities.kill(). "set_launcher" shows the name
 * of the app that currently handles the home intent as its summary; on tap it briefly enables
 * DummyLauncherActivity, sends a home intent, and then puts that component back to its manifest
 * default state.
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

import unnamed.SettingsBaseActivity;
import unnamed.CompatPreferenceFragment;

public class AdvancedActivity extends SettingsBaseActivity {
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        if( getCompatActionBar() != null )
            getCompatActionBar().setDisplayHomeAsUpEnabled( true );
        getFragmentManager().beginTransaction().replace( android.R.id.content, new AdvancedFragment() ).commit();
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        switch ( item.getItemId() ) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected( item );
    }

    public static class AdvancedFragment extends CompatPreferenceFragment {
        @Override
        public void onCreate( Bundle savedInstanceState ) {
            super.onCreate( savedInstanceState );
            addPreferencesFromResource( R.xml.preference_advanced );

            // The Launcher intent is handed to the system before Utilities.kill() runs; with the
            // calls in the other order the start request would come after the kill.
            findPreference( "restart" ).setOnPreferenceClickListener( new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick( Preference preference ) {
                    Intent i = new Intent( context, Launcher.class );
                    // FLAG_ACTIVITY_NEW_TASK starts Launcher in its own task, apart from this
                    // settings task.
                    i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                    activity.startActivity( i );
                    Utilities.kill();
                    return false;
                }
            } );

            Preference myPref = findPreference( "set_launcher" );
            try {
                final PackageManager packageManager = getActivity().getPackageManager();
                Intent intent = new Intent( Intent.ACTION_MAIN );
                intent.addCategory( Intent.CATEGORY_HOME );
                // Flags 0 resolves to the single activity the system would pick for a home intent.
                // Any failure, such as a null result, is ignored and the summary from the XML
                // stays.
                ResolveInfo resolveInfo = packageManager.resolveActivity( intent, 0 );
                CharSequence currentLauncherName = packageManager.getApplicationLabel( resolveInfo.activityInfo.applicationInfo );
                myPref.setSummary( currentLauncherName );
            } catch( Exception ignored ) {}
            myPref.setOnPreferenceClickListener( new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick( Preference preference ) {
                    PackageManager pm = context.getPackageManager();
                    ComponentName cn = new ComponentName( context, DummyLauncherActivity.class );
                    // DONT_KILL_APP keeps this process running while the component state changes.
                    pm.setComponentEnabledSetting( cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP );
                    Intent selector = new Intent( Intent.ACTION_MAIN );
                    selector.addCategory( Intent.CATEGORY_HOME );
                    selector.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                    context.startActivity( selector );
                    // COMPONENT_ENABLED_STATE_DEFAULT hands the component back to its manifest
                    // setting, so the enable above lasts only while the home intent is being
                    // dispatched.
                    pm.setComponentEnabledSetting( cn, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP );
                    return false;
                }
            } );
        }
    }
}
