/*
 * Hosts the gesture settings screen, where each of ten list preferences maps a gesture, sensor or
 * button to an action. The fragment shows the chosen entry's label as each list's summary.
 * Choosing "custom" does not save at once: the list and its key are held as pending and a shortcut
 * picker is opened. The picker's callback then saves the picked package under the key plus
 * "_custom", sets the list to "custom" and refreshes its summary. Activity results reach that
 * picker through onActivityResult.
 */
package com.tellaria.tellaria.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.view.MenuItem;

import com.tellaria.tellaria.R;

import unnamed.SettingsBaseActivity;
import unnamed.BasePreferenceFragment;
import unnamed.PrefsUtil;
import unnamed.ActivityResultHelper;

public class GestureSettingsActivity extends SettingsBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new GestureSettingsFragment()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public static class GestureSettingsFragment extends BasePreferenceFragment implements Preference.OnPreferenceChangeListener {

        SwitchPreference homeButtonDefaultScreenPreference;
        ListPreference homeButtonActionPreference, upGesturePreference, downGesturePreference, doubleTapGesturePreference, twoUpGesturePreference, twoDownGesturePreference, gestureRightPreference, gestureLeftPreference, proximityPreference, shakePreference;
        ActivityResultHelper shortcutPicker;
        /**
         * Set when "custom" is chosen and cleared by the picker callback once a package arrives;
         * they tie the picker's result back to the list that asked for it.
         */
        String pendingShortcutKey;
        ListPreference pendingCustomPreference;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            addPreferencesFromResource(R.xml.preference_gesture);

            homeButtonDefaultScreenPreference = (SwitchPreference) findPreference("home_button_default_screen");

            homeButtonActionPreference = (ListPreference) findPreference("home_button_action");
            upGesturePreference = (ListPreference) findPreference("up_gesture_action");
            downGesturePreference = (ListPreference) findPreference("down_gesture_action");
            doubleTapGesturePreference = (ListPreference) findPreference("double_tap_gesture_action");
            twoUpGesturePreference = (ListPreference) findPreference("two_up_gesture_action");
            twoDownGesturePreference = (ListPreference) findPreference("two_down_gesture_action");
            gestureRightPreference = (ListPreference) findPreference("gesture_right");
            gestureLeftPreference = (ListPreference) findPreference("gesture_left");
            proximityPreference = (ListPreference) findPreference("proximity");
            shakePreference = (ListPreference) findPreference("shake");

            // When google_now is on, the left gesture list is disabled.
            if (PrefsUtil.getBoolean(context, "google_now", false))
                gestureLeftPreference.setEnabled(false);

            homeButtonActionPreference.setOnPreferenceChangeListener(this);
            upGesturePreference.setOnPreferenceChangeListener(this);
            downGesturePreference.setOnPreferenceChangeListener(this);
            doubleTapGesturePreference.setOnPreferenceChangeListener(this);
            twoUpGesturePreference.setOnPreferenceChangeListener(this);
            twoDownGesturePreference.setOnPreferenceChangeListener(this);
            gestureRightPreference.setOnPreferenceChangeListener(this);
            gestureLeftPreference.setOnPreferenceChangeListener(this);
            proximityPreference.setOnPreferenceChangeListener(this);
            shakePreference.setOnPreferenceChangeListener(this);

            shortcutPicker = new ActivityResultHelper(getActivity(), new ActivityResultHelper.Callback() {
                @Override
                public void shortcutPicked(String pkgName, String activity, boolean isApplication) {
                    if (pkgName != null) {
                        if (pendingShortcutKey != null) {
                            PrefsUtil.putString(context, pendingShortcutKey + "_custom", pkgName);
                            pendingShortcutKey = null;
                        }
                        if (pendingCustomPreference != null) {
                            pendingCustomPreference.setValue("custom");
                            updateSummary(pendingCustomPreference, "custom");
                            pendingCustomPreference = null;
                        }
                    }
                }
            });

            updateSummaries();
        }

        private void updateSummaries() {
            updateSummary(homeButtonActionPreference, homeButtonActionPreference.getValue());
            updateSummary(upGesturePreference, upGesturePreference.getValue());
            updateSummary(downGesturePreference, downGesturePreference.getValue());
            updateSummary(doubleTapGesturePreference, doubleTapGesturePreference.getValue());
            updateSummary(twoUpGesturePreference, twoUpGesturePreference.getValue());
            updateSummary(twoDownGesturePreference, twoDownGesturePreference.getValue());
            updateSummary(gestureRightPreference, gestureRightPreference.getValue());
            updateSummary(gestureLeftPreference, gestureLeftPreference.getValue());
            updateSummary(proximityPreference, proximityPreference.getValue());
            updateSummary(shakePreference, shakePreference.getValue());
        }

        /**
         * For an ordinary value, the summary is the entry at the same index as the matching entry
         * value; if nothing matches, the summary is left unchanged. For "custom", the summary is
         * the label ActivityResultHelper gives for the package stored under the key plus
         * "_custom", or for an empty string when none is stored. value must not be null.
         */
        private void updateSummary(ListPreference pref, String value) {
            if (!value.equals("custom")) {
                CharSequence[] values = pref.getEntryValues();
                for (int i = 0; i < values.length; i++) {
                    if (values[i].equals(value)) {
                        pref.setSummary(pref.getEntries()[i]);
                        break;
                    }
                }
            } else {
                pref.setSummary(ActivityResultHelper.getActionLabel(getActivity(), PrefsUtil.getStringOrDefault(getActivity(), pref.getKey() + "_custom", "")));
            }
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            // Only the ten gesture lists are handled here; any other preference is rejected.
            if (preference == homeButtonActionPreference || preference == upGesturePreference || preference == downGesturePreference || preference == doubleTapGesturePreference || preference == twoUpGesturePreference || preference == twoDownGesturePreference || preference == gestureRightPreference || preference == gestureLeftPreference || preference == proximityPreference || preference == shakePreference) {
                // "custom" is stored only once a pick arrives. The value and summary are filled in
                // later by the picker callback.
                if (value.equals("custom")) {
                    pendingShortcutKey = preference.getKey();
                    pendingCustomPreference = (ListPreference) preference;
                    shortcutPicker.pickShortcut(null, null, getId());
                    return false;
                } else {
                    // For any other value, the summary is updated here, and returning true lets
                    // the list store the value.
                    updateSummary((ListPreference) preference, (String) value);
                }
                return true;
            }
            return false;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Results reach the picker only when both codes are non-zero. resultCode 0 is
            // Activity.RESULT_CANCELED, so a cancelled pick never reaches the callback and the
            // pending fields stay set.
            if (requestCode != 0 && resultCode != 0)
                shortcutPicker.onActivityResult(requestCode, resultCode, data);

        }
    }

}
