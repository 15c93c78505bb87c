/*
 * Shows the badge settings. The activity hosts a nested preference fragment and finishes on
 * home/up. The fragment loads preference_badge and checks whether this package appears in the
 * system's enabled notification listener setting. If it does, the warning entry is removed;
 * otherwise tapping the warning opens the notification listener settings screen.
 */
package com.tellaria.tellaria.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.provider.Settings;
import android.view.MenuItem;

import com.tellaria.tellaria.R;

import unnamed.BasePreferenceFragment;
import unnamed.fa;

public class BadgeFragment extends fa {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (g() != null)
            g().a(true);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new BadgePreferenceFragment()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item finishes the activity and counts as consumed; every other item is
        // handled by the superclass.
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

    public static class BadgePreferenceFragment extends BasePreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            addPreferencesFromResource(R.xml.preference_badge);

            final boolean notEnabled;
            Preference warnNotification = findPreference("warn_notification");
            boolean enabled = false;
            try {
                // A plain contains check of the package name against the listener setting counts
                // any listener from this package. If the setting is null, the call throws inside
                // the try, so enabled stays false.
                String list = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
                enabled = list.contains(context.getPackageName());
            }catch(Exception e) {}

            if(enabled)
                getPreferenceScreen().removePreference(warnNotification);
            // The anonymous listener can only capture final locals, and enabled is assigned more
            // than once, so the result is copied into the final notEnabled.
            notEnabled = !enabled;

            warnNotification.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if(notEnabled)
                        context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));

                    return false;
                }
            });
        }
    }
}
