/*
 * Settings screen that shows app information: the activity hosts AboutFragment in its content area
 * and finishes when the action bar's up arrow is tapped. The fragment loads its preferences from
 * XML, then fills in the running package's version name, hides the purchase entry when
 * Utilities.checkPearPro reports true, and attaches click listeners that open the store page, a
 * translation notice dialog or a license dialog with clickable links.
 */
package com.tellaria.tellaria.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.preference.Preference;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.launcher3.Utilities;
import com.tellaria.tellaria.R;

import unnamed.SettingsBaseActivity;
import unnamed.CompatPreferenceFragment;

public class AboutActivity extends SettingsBaseActivity {
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        if( getCompatActionBar() != null )
            getCompatActionBar().setDisplayHomeAsUpEnabled( true );
        // replace() rather than add() keeps one fragment in android.R.id.content even if onCreate
        // runs again, for example after a configuration change.
        getFragmentManager().beginTransaction().replace( android.R.id.content, new AboutFragment() ).commit();
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        switch ( item.getItemId() ) {
            // Only the up arrow is handled here; every other item goes to the base class.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected( item );
    }

    public static class AboutFragment extends CompatPreferenceFragment {
        @Override
        public void onCreate( Bundle savedInstanceState ) {
            super.onCreate( savedInstanceState );
            addPreferencesFromResource( R.xml.preference_about );

            Preference myPref = findPreference( "app_name" );
            // Flag 0 asks for no extra package data; only versionName is read. If the lookup
            // throws, the exception is ignored and the summary keeps whatever the XML gave it.
            try { PackageInfo pInfo = context.getPackageManager().getPackageInfo( context.getPackageName(), 0 );
                myPref.setSummary( pInfo.versionName );
            } catch( Exception ignored ) {}

            Preference purchasePref = findPreference( "purchase_pro" );
            boolean isPro = Utilities.checkPearPro( context );
            // The preference is taken off the screen but the reference is still used below, so the
            // listener is attached in both cases.
            if( isPro )
                getPreferenceScreen().removePreference( purchasePref );
            purchasePref.setOnPreferenceClickListener( new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick( Preference preference ) {
                    Utilities.openPlayStore( context );
                    // Returning false marks the click as not consumed, so the framework's default
                    // handling for the preference still runs. The other listeners here return
                    // false for the same reason.
                    return false;
                }
            } );

            findPreference( "translation" ).setOnPreferenceClickListener( new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick( Preference preference ) {
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder( context );
                    mBuilder.setTitle( R.string.translation );
                    mBuilder.setMessage( R.string.translation_summary );
                    // A null listener still lets the button close the dialog.
                    mBuilder.setPositiveButton( R.string.ok, null );
                    mBuilder.show();
                    return false;
                }
            } );

            findPreference( "about" ).setOnPreferenceClickListener( new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick( final Preference preference ) {
                    // Not cancelable, so this dialog is closed only through the OK button, whose
                    // listener dismisses it.
                    final AlertDialog mDialog = new AlertDialog.Builder( context )
                            .setTitle( context.getResources().getString( R.string.license ) )
                            .setCancelable( false )
                            .setIcon( R.mipmap.ic_launcher_home )
                            .setMessage( R.string.licenses )
                            .setPositiveButton( context.getResources().getString( R.string.ok ), new DialogInterface.OnClickListener() {
                                public void onClick( DialogInterface dialog, int id ) {
                                    dialog.dismiss();
                                }
                            } ).create();
                    // show() has to come first: the dialog's message TextView exists only once the
                    // dialog has been shown, so findViewById would return null before this call.
                    // LinkMovementMethod makes links in the licenses text clickable.
                    mDialog.show();
                    ( (TextView) mDialog.findViewById( android.R.id.message ) ).setMovementMethod( LinkMovementMethod.getInstance() );
                    ( (TextView) mDialog.findViewById( android.R.id.message ) ).setGravity( Gravity.CENTER_VERTICAL );
                    // Widens the dialog window to the full screen width while its height still
                    // fits the content; if the window can't be resized, the exception is ignored
                    // and the dialog keeps its default size.
                    try {
                        mDialog.getWindow().setLayout( WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT );
                    } catch( Exception e ) {}

                    return false;
                }
            } );
        }
    }
}
