/*
 * Hosts the badge settings screen: the activity shows an up arrow, fills its content area with
 * BadgeFragment and closes when up is pressed. The fragment loads the badge preferences and checks
 * whether this package appears among the system's enabled notification listeners. If it does, the
 * warn_notification entry is removed; otherwise tapping that entry opens the system notification
 * listener settings.
 */
package com.tellaria.tellaria.settings;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.tellaria.tellaria.R;

import unnamed.SettingsBaseActivity;

public class BadgeActivity extends SettingsBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Replacing android.R.id.content puts the fragment in the activity's root content view, so
        // no layout is inflated here.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new BadgeFragment()).commit();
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

    public static class BadgeFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            android.content.Context context = getContext();
            addPreferencesFromResource(R.xml.preference_badge);
            final Preference warnNotification = findPreference("warn_notification");
            boolean qNot;
            try {
                // The secure setting is one string listing the enabled listener components, and
                // the package name is matched as a substring of it. When the setting is absent,
                // getString returns null, so the exception thrown by contains lands in the catch
                // and counts as not enabled.
                final String enabledListeners = Settings.Secure.getString(context.getContentResolver(),
                        "enabled_notification_listeners");
                qNot = enabledListeners.contains(context.getPackageName());
            } catch (Exception e) {
                qNot = false;
            }
            // Hide the warning once this app is an enabled notification listener
            if (qNot) {
                getPreferenceScreen().removePreference(warnNotification);
            }
            final boolean showWarning = !qNot;
            warnNotification.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if (showWarning) {
                        final Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                        context.startActivity(intent);
                    }
                    // Returning false leaves the click unconsumed, so the preference's default
                    // click handling still runs.
                    return false;
                }
            });
        }
    }
}
