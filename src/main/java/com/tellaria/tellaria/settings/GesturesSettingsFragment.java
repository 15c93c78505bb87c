/*
 * Binds ten list preferences, each tying a button, gesture or sensor event to an action. Tapping
 * any of them opens the ShortcutsApps picker in place of the list dialog, after recording the
 * target in pendingGestureKey and pendingGesturePreference. When a result reaches
 * onActivityResult, ActivityResultHelper calls back with the chosen action. That action is stored
 * under the key plus "_custom", and the key itself becomes "custom". Summaries are filled for all
 * ten on creation and refreshed per key when a built-in action is stored.
 */
package com.tellaria.tellaria.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Utilities;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.pickers.ShortcutsApps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActivityResultHelper;
import unnamed.PrefsUtil;

public class GesturesSettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    public ListPreference homeButtonActionPreference, upGesturePreference, downGesturePreference, doubleTapGesturePreference, twoUpGesturePreference, twoDownGesturePreference, gestureRightPreference, gestureLeftPreference, proximityPreference, shakePreference;
    public ActivityResultHelper customActionDialog;
    public Context context;
    /**
     * Key and preference awaiting a picker result; set by launchShortcutPicker and cleared by the
     * result callback once used.
     */
    public String pendingGestureKey;
    public ListPreference pendingGesturePreference;
    public Launcher launcher;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with request code 0 or result code 0 (RESULT_CANCELED) are dropped, so a
        // cancelled pick changes nothing.
        if (requestCode != 0 && resultCode != 0) {
            customActionDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_gesture);
        context = getActivity();

        final SharedPreferences prefs = PrefsUtil.getPrefs(context);
        prefs.registerOnSharedPreferenceChangeListener(this);

        final LauncherAppState applicationState = LauncherAppState.getInstance(context);
        launcher = applicationState.getLauncher();

        // Prefs for home button default screen
        SwitchPreference defaultHomePref = (SwitchPreference) findPreference("home_button_default_screen");

        // Preference for changing home button behavior
        homeButtonActionPreference = (ListPreference) findPreference("home_button_action");

        // Preference for up gesture
        upGesturePreference = (ListPreference) findPreference("up_gesture_action");

        // Preference for down gesture
        downGesturePreference = (ListPreference) findPreference("down_gesture_action");

        // Used for double tap gesture preference
        doubleTapGesturePreference = (ListPreference) findPreference("double_tap_gesture_action");

        // Used for two finger up preference
        twoUpGesturePreference = (ListPreference) findPreference("two_up_gesture_action");

        // Used for two finger down preference
        twoDownGesturePreference = (ListPreference) findPreference("two_down_gesture_action");

        // Preference for right gesture action
        gestureRightPreference = (ListPreference) findPreference("gesture_right");

        // Preference for left gesture action
        gestureLeftPreference = (ListPreference) findPreference("gesture_left");
        // With google_now on (default off), the left gesture cannot be changed here.
        if (PrefsUtil.getBoolean(context, "google_now", false)) {
            gestureLeftPreference.setEnabled(false);
        }

        // Preference for shake action
        shakePreference = (ListPreference) findPreference("shake");

        // Preference for proximity action
        proximityPreference = (ListPreference) findPreference("proximity");

        // Returning true marks the click handled, so the list's own choice dialog is not shown and
        // the picker takes its place.
        Preference.OnPreferenceClickListener onLaunchShortcutClickListener = new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                launchShortcutPicker(preference);
                return true;
            }
        };
        homeButtonActionPreference.setOnPreferenceClickListener(onLaunchShortcutClickListener);
        upGesturePreference.setOnPreferenceClickListener(onLaunchShortcutClickListener);
        downGesturePreference.setOnPreferenceClickListener(onLaunchShortcutClickListener);
        doubleTapGesturePreference.setOnPreferenceClickListener(onLaunchShortcutClickListener);
        twoUpGesturePreference.setOnPreferenceClickListener(onLaunchShortcutClickListener);
        twoDownGesturePreference.setOnPreferenceClickListener(onLaunchShortcutClickListener);
        gestureRightPreference.setOnPreferenceClickListener(onLaunchShortcutClickListener);
        gestureLeftPreference.setOnPreferenceClickListener(onLaunchShortcutClickListener);
        proximityPreference.setOnPreferenceClickListener(onLaunchShortcutClickListener);
        shakePreference.setOnPreferenceClickListener(onLaunchShortcutClickListener);

        // The _custom value is written before the key is set to custom, so anything reacting to
        // that second write already sees the action. The change listener skips custom values, so
        // the summary is set here directly.
        customActionDialog = new ActivityResultHelper(getActivity(), (action, label, flag) -> {
            // A null action means nothing was picked; the pending key and preference stay set
            // until the next pick overwrites them.
            if (action == null) return;

            if (pendingGestureKey != null) {
                PrefsUtil.putString(context, pendingGestureKey + "_custom", action);
                PrefsUtil.putString(context, pendingGestureKey, "custom");
                pendingGestureKey = null;
            }

            if (pendingGesturePreference != null) {
                updateSummary(pendingGesturePreference, "custom");
                pendingGesturePreference = null;
            }
        });

        // Update preferences summary
        refreshAllSummaries();
    }

    @Override
    public void onDestroy() {
        final SharedPreferences prefs = PrefsUtil.getPrefs(context);
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        try {
            // Launcher-side updates run only when a launcher exists; the summary refresh below
            // runs either way.
            if (launcher != null) switch (key) {
                case "always_hardware_actions":
                    launcher.setRestart(true);
                    break;
                case "up_gesture_action":
                    launcher.updateUpGesture();
                    break;
                case "two_up_gesture_action":
                    launcher.getDragLayer().updateTwo();
                    break;
            }

            // Refresh the changed preference's summary when it is set to a built-in action
            List<CharSequence> list = Arrays.asList(getResources().getTextArray(R.array.gesture_target_values));
            // Built-in values are the gesture targets minus custom. A custom label depends on the
            // stored _custom action and is set by the picker callback instead, so a key set to
            // custom leaves the summary unchanged here.
            ArrayList<CharSequence> copyList = new ArrayList<>(list);
            copyList.remove("custom");

            Preference changedPreference = findPreference(key);
            // The instanceof test comes first, so keys of other preference types never reach
            // getString.
            if (changedPreference instanceof ListPreference && copyList.contains(sharedPreferences.getString(key, "nothing"))) {
                updateSummary((ListPreference) changedPreference, sharedPreferences.getString(key, "nothing"));
            }
        } catch (Exception ignored) { }
    }

    // Update summary from every setting
    public final void refreshAllSummaries() {
        // Reads each list's stored value. Every field must already be assigned, as onCreate does
        // before calling this.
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

    // Update summary from a setting
    public final void updateSummary(ListPreference preference, String value) {
        // A custom value shows the helper's label for the stored _custom action, or for an empty
        // string when none is stored. Otherwise the entry at the matching index is shown: a value
        // at index 2 of the entry values shows entry 2. With no match the summary is left as it
        // was.
        if (value.equals("custom")) {
            preference.setSummary(ActivityResultHelper.getActionLabel(getActivity(), PrefsUtil.getStringOrDefault(getActivity(), preference.getKey() + "_custom", "")));
        } else {
            final CharSequence[] entryValues = preference.getEntryValues();
            for (int i = 0; i < entryValues.length; i++) {
                if (entryValues[i].equals(value)) {
                    preference.setSummary(preference.getEntries()[i]);
                    return;
                }
            }
        }
    }

    // Open the shortcut and app picker for a gesture setting
    public final void launchShortcutPicker(final Preference preference) {
        // The two-finger, proximity and shake actions require Utilities.checkPearPro to pass;
        // otherwise the tap does nothing.
        if (Arrays.asList("two_up_gesture_action", "two_down_gesture_action", "proximity", "shake").contains(preference.getKey())) {
            if (!Utilities.checkPearPro(context)) {
                return;
            }
        }

        Intent i = new Intent(context, ShortcutsApps.class);
        // The static source activity and the pending key and preference are set before the picker
        // starts, so the later result can be matched to this preference. The extras pass the
        // fragment id and the gesture's key and title.
        ShortcutsApps.sourceActivity = getActivity();
        pendingGestureKey = preference.getKey();
        pendingGesturePreference = (ListPreference) preference;
        i.putExtra("lastFragmentId", getId());
        i.putExtra("gestureKey", preference.getKey());
        i.putExtra("gestureTitle", preference.getTitle());
        context.startActivity(i);
    }
}
