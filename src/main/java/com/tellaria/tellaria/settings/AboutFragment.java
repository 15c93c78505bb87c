/*
 * Shows the about screen. The activity swaps its content area for a nested preference fragment and
 * finishes when home/up is pressed. The fragment loads its entries from preference_about and
 * writes the installed version name into the app_name summary. It removes the purchase entry when
 * Utilities.checkPearPro reports true, and gives the purchase, translation and license entries
 * click handlers that call Utilities.openPlayStore or open dialogs.
 */
package com.tellaria.tellaria.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.Preference;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.launcher3.Utilities;
import com.tellaria.tellaria.R;

import unnamed.BasePreferenceFragment;
import unnamed.fa;

public class AboutFragment extends fa {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (g() != null)
            g().a(true);
        // Replacing android.R.id.content puts the fragment straight into the activity's root view,
        // so no layout is inflated here. commit() is asynchronous, so the fragment's onCreate runs
        // after this method returns.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new AboutPreferenceFragment()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        // Only the home/up item is handled here, and returning true stops further dispatch; every
        // other item goes to the superclass.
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

    public static class AboutPreferenceFragment extends BasePreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            addPreferencesFromResource(R.xml.preference_about);

            Preference appName = findPreference("app_name");
            try {
                // Flag 0 asks for no extra package data, since only versionName is read. If the
                // lookup throws, the summary defined in the XML stays unchanged.
                String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                appName.setSummary(version);
            }catch(Exception e) {
            }

            Preference buyPro = findPreference("purchase_pro");
            // When checkPearPro returns true, the purchase entry is taken off the screen, so its
            // click handler below can no longer be reached.
            if(Utilities.checkPearPro(context))
                getPreferenceScreen().removePreference(buyPro);

            buyPro.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Utilities.openPlayStore(context);
                    // Returning false leaves the click unconsumed, so the Preference's default
                    // handling, such as an intent declared in the XML, can still run.
                    return false;
                }
            });

            findPreference("translation").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // A plain message dialog whose OK button has a null listener, so tapping it
                    // only dismisses the dialog.
                    AlertDialog.Builder b = new AlertDialog.Builder(context);
                    b.setTitle(R.string.translation);
                    b.setMessage(R.string.translation_summary);
                    b.setPositiveButton(R.string.ok, null);
                    b.show();

                    return false;
                }
            });

            Preference about = findPreference("about");
            about.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Because the dialog is not cancelable, back presses and outside taps do
                    // nothing; only the OK button closes it.
                    AlertDialog d = new AlertDialog.Builder(context)
                            .setTitle(context.getResources().getString(R.string.license))
                            .setCancelable(false)
                            .setIcon(R.mipmap.ic_launcher_home)
                            .setMessage(R.string.licenses)
                            .setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    // The message TextView only exists once the dialog has been shown, so the
                    // movement method and the vertical gravity are applied after show().
                    d.show();
                    ((TextView) d.findViewById(android.R.id.message))
                            .setMovementMethod(LinkMovementMethod.getInstance()); //make links clickable
                    ((TextView)d.findViewById(android.R.id.message)).setGravity(Gravity.CENTER_VERTICAL);

                    try {
                        // Widens the window to the full screen width while the height still fits
                        // the content; if this throws, the dialog keeps its default size.
                        d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } catch (Exception e) {}

                    return false;
                }
            });
        }
    }
}
