/*
 * Shows the gesture-action settings and lets each gesture be bound either to a listed action or to
 * a custom shortcut. onCreatePreferences must run first: it loads the XML, looks up the
 * ListPreferences, routes their clicks to launchGestureEditor, builds the ActivityResultHelper and
 * registers as a shared-preference listener that onDestroy removes. launchGestureEditor opens the
 * ShortcutsApps picker and remembers the clicked key and preference, which onCustomActionPicked
 * later consumes to store the chosen shortcut. onSharedPreferenceChanged pushes changes to the
 * launcher and refreshes summaries, and updateHardwareVisibility drops the proximity and shake
 * rows the device can't serve.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Utilities;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.pickers.ShortcutsApps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GestureSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The hosting activity, captured in onCreatePreferences and used for preference reads and
     * writes, the package manager and the sensor service.
     */
    public Context context;

    /**
     * proximityPref and shakePref can be null, either missing from the XML or removed by
     * updateHardwareVisibility, so every use of them is null-checked; the other eight are used
     * without checks.
     */
    public ListPreference homeButtonPref, upGesturePref, downGesturePref, doubleTapPref, twoUpPref, twoDownPref, gestureRightPref, gestureLeftPref, proximityPref, shakePref;
    /**
     * Forwards picker results to onCustomActionPicked; fed by onActivityResult.
     */
    public ActivityResultHelper actionHandler;
    public Launcher launcher;

    /**
     * Pending state: set by launchGestureEditor and cleared by onCustomActionPicked once the pick
     * is stored.
     */
    public ListPreference pendingPreference;
    public String pendingGestureKey;

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        // The XML has to be loaded before any findPreference call below can find the rows.
        addPreferencesFromResource(R.xml.preference_gesture);

        context = getActivity();
        // Paired with the unregister call in onDestroy().
        PrefsUtil.getPrefs(context).registerOnSharedPreferenceChangeListener(this);
        // May be null; onSharedPreferenceChanged checks it before notifying the launcher.
        launcher = LauncherAppState.getInstance(context).getLauncher();

        homeButtonPref = (ListPreference) findPreference("home_button_action");
        upGesturePref = (ListPreference) findPreference("up_gesture_action");
        downGesturePref = (ListPreference) findPreference("down_gesture_action");
        doubleTapPref = (ListPreference) findPreference("double_tap_gesture_action");
        twoUpPref = (ListPreference) findPreference("two_up_gesture_action");
        twoDownPref = (ListPreference) findPreference("two_down_gesture_action");
        gestureRightPref = (ListPreference) findPreference("gesture_right");
        gestureLeftPref = (ListPreference) findPreference("gesture_left");
        proximityPref = (ListPreference) findPreference("proximity");
        shakePref = (ListPreference) findPreference("shake");

        // When the "google_now" preference is on, the left gesture row is disabled and can't be
        // clicked.
        if (PrefsUtil.getBoolean(this.context, "google_now", false)) {
            gestureLeftPref.setEnabled(false);
        }

        // One shared listener, so every gesture row opens the same picker flow.
        Preference.OnPreferenceClickListener clickListener = this::onPreferenceClick;
        homeButtonPref.setOnPreferenceClickListener(clickListener);
        upGesturePref.setOnPreferenceClickListener(clickListener);
        downGesturePref.setOnPreferenceClickListener(clickListener);
        doubleTapPref.setOnPreferenceClickListener(clickListener);
        twoUpPref.setOnPreferenceClickListener(clickListener);
        twoDownPref.setOnPreferenceClickListener(clickListener);
        gestureRightPref.setOnPreferenceClickListener(clickListener);
        gestureLeftPref.setOnPreferenceClickListener(clickListener);
        if (proximityPref != null) {
            proximityPref.setOnPreferenceClickListener(clickListener);
        }
        if (shakePref != null) {
            shakePref.setOnPreferenceClickListener(clickListener);
        }

        actionHandler = new ActivityResultHelper(getActivity(), this::onCustomActionPicked);

        // Summaries are filled in before the hardware rows are removed; updateSummaries
        // null-checks the two hardware rows either way.
        updateSummaries();
        updateHardwareVisibility();
    }

    private boolean onPreferenceClick(Preference preference) {
        launchGestureEditor(preference);
        // Returning true reports the click as handled.
        return true;
    }


    /**
     * Rewrites each summary from the value currently stored for its row.
     */
    private void updateSummaries() {
        setPreferenceValue(homeButtonPref, homeButtonPref.getValue());
        setPreferenceValue(upGesturePref, upGesturePref.getValue());
        setPreferenceValue(downGesturePref, downGesturePref.getValue());
        setPreferenceValue(doubleTapPref, doubleTapPref.getValue());
        setPreferenceValue(twoUpPref, twoUpPref.getValue());
        setPreferenceValue(twoDownPref, twoDownPref.getValue());
        setPreferenceValue(gestureRightPref, gestureRightPref.getValue());
        setPreferenceValue(gestureLeftPref, gestureLeftPref.getValue());
        if (proximityPref != null) {
            setPreferenceValue(proximityPref, proximityPref.getValue());
        }
        if (shakePref != null) {
            setPreferenceValue(shakePref, shakePref.getValue());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only when both requestCode and resultCode differ from
        // RESULT_CANCELED.
        if (requestCode != Activity.RESULT_CANCELED && resultCode != Activity.RESULT_CANCELED) {
            actionHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void launchGestureEditor(Preference preference) {
        String key = preference.getKey();
        // These four gestures are offered only when Utilities.checkPearPro passes; otherwise the
        // click does nothing.
        if (Arrays.asList(
                "two_up_gesture_action",
                "two_down_gesture_action",
                "proximity",
                "shake"
        ).contains(key)) {
            if (!Utilities.checkPearPro(this.context)) {
                return;
            }
        }

        Intent intent = new Intent(this.context, ShortcutsApps.class);
        // Stores the hosting activity in the picker's static field before starting it.
        ShortcutsApps.activeInstance = getActivity();

        // Store references (ListPreference to modify only that one, and String to know on callback what to bind)
        pendingGestureKey = key;
        // Every row given this listener in onCreatePreferences is a ListPreference, so the cast
        // holds for those clicks.
        pendingPreference = (ListPreference) preference;

        // Extras
        intent.putExtra("lastFragmentId", getId());
        intent.putExtra("gestureKey", preference.getKey());
        intent.putExtra("gestureTitle", preference.getTitle());

        context.startActivity(intent);
    }

    /**
     * A null shortcutId leaves both pending fields in place. Otherwise, e.g. for key
     * "up_gesture_action", the id is written to "up_gesture_action_custom" and the key is set to
     * "custom". That write fires onSharedPreferenceChanged, which skips "custom" values, so the
     * summary is set here through setPreferenceValue instead.
     */
    public final void onCustomActionPicked(String shortcutId, String shortcutTitle, boolean isAssistant) {
        if (shortcutId == null) return;

        // Save the picked custom action
        if (pendingGestureKey != null) {
            PrefsUtil.putString(this.context, pendingGestureKey + "_custom", shortcutId);
            // Set action to custom
            PrefsUtil.putString(this.context, pendingGestureKey, "custom");
            pendingGestureKey = null;
        }
        if (pendingPreference != null) {
            setPreferenceValue(pendingPreference, "custom");
            pendingPreference = null;
        }
    }

    public final void removePreference(Preference pref) {
        if (pref != null) {
            // The parent must be a PreferenceCategory, or this cast throws ClassCastException; a
            // row with no parent is left alone.
            PreferenceGroup cat = (PreferenceCategory) pref.getParent();
            if (cat != null) cat.removePreference(pref);
        }
    }

    public final void updateHardwareVisibility() {
        // Without Utilities.checkPearPro passing, every hardware row stays as declared in the XML.
        if (!Utilities.checkPearPro(this.context)) return;

        PackageManager pm = this.context.getPackageManager();

        // Check what the device actually has
        final boolean hasProximity = pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY);
        final boolean hasShake = pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);

        // A proximity sensor named "ProToS" is treated as unusable
        boolean isInvalidProximity = false;
        // The sensor-name check only runs on Android U and later; earlier versions rely on the
        // feature flag alone.
        if (hasProximity && Utilities.ATLEAST_U) {
            final SensorManager sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                final android.hardware.Sensor sensor = sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_PROXIMITY);
                if (sensor != null) {
                    final String name = sensor.getName();
                    if (name != null && name.contains("ProToS")) {
                        isInvalidProximity = true;
                    }
                }
            }
        }

        // 1. Manage Proximity Sensor
        if (!hasProximity || isInvalidProximity) {
            removePreference(proximityPref);
            // Nulling the field makes updateSummaries and the other null-checked paths skip the
            // removed row.
            proximityPref = null;
        }

        // 2. Manage Accelerometer (Only removes Shake, category will be handled below)
        if (!hasShake) {
            removePreference(shakePref);
            shakePref = null;
        }

        // 3. Final Category Cleanup
        // If the accelerometer is missing and no usable proximity sensor is left, remove the whole category.
        if (!hasShake && (!hasProximity || isInvalidProximity)) {
            // Walks up from the "always_hardware_actions" row to its category and that category's
            // screen, removes the row, then removes the whole category from the screen; any
            // missing link leaves the category in place.
            Preference hwCat = findPreference("always_hardware_actions");
            final PreferenceScreen parent;
            PreferenceCategory category = null;
            if (hwCat != null) {
                category = (PreferenceCategory) hwCat.getParent();
                parent = category == null ? null : (PreferenceScreen) category.getParent();
            } else {
                parent = null;
            }
            removePreference(hwCat);
            if (category != null && parent != null) {
                parent.removePreference(category);
            }
        }
    }

    /**
     * For "custom" the summary is the label ActivityResultHelper gives for the id stored under
     * "<key>_custom" ("" when none). Otherwise the index of value in the entry values picks the
     * entry shown: if value equals entryValues[2], the summary becomes entries[2]; with no match
     * the summary is left as it was. value must be non-null, or equals throws
     * NullPointerException.
     */
    public final void setPreferenceValue(ListPreference preference, String value) {
        if (value.equals("custom")) {
            String key = preference.getKey() + "_custom";
            String customAction = PrefsUtil.getStringOrDefault(getActivity(), key, "");
            preference.setSummary(ActivityResultHelper.getActionLabel(getActivity(), customAction));
        } else {
            CharSequence[] values = preference.getEntryValues();
            for (int i = 0; i < values.length; i++) {
                if (values[i].equals(value)) {
                    preference.setSummary(preference.getEntries()[i]);
                    break;
                }
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        try {
            // With a null launcher the launcher updates are skipped but the summary refresh below
            // still runs; a null key makes the switch throw, and the catch swallows it.
            if (launcher != null) switch (key) {
                case "up_gesture_action":
                    launcher.updateUpGesture();
                    break;
                case "two_up_gesture_action":
                    launcher.getDragLayer().updateTwo();
                    break;
                case "shake":
                case "proximity":
                    if (launcher != null && launcher.getWorkspace() != null) {
                        // Both hardware actions are re-read with "nothing" as default and sent
                        // together, whichever of the two changed.
                        String shakeAction = PrefsUtil.getStringOrDefault(context, "shake", "nothing");
                        String proximityAction = PrefsUtil.getStringOrDefault(context, "proximity", "nothing");
                        launcher.getWorkspace().updateHardwareActions(shakeAction, proximityAction);
                    }
                    break;
                case "always_hardware_actions":
                    // Changing this option marks the launcher for a restart instead of updating it
                    // in place.
                    launcher.setRestart(true);
                    break;
            }

            // Update the changed preference's summary when the new value is a non-custom action
            List<CharSequence> actionValues = Arrays.asList(getResources().getTextArray(R.array.gesture_target_values));
            List<CharSequence> keyValues = new ArrayList<>(actionValues);
            keyValues.remove("custom");
            Preference changed = findPreference(key);
            if (changed instanceof ListPreference && keyValues.contains(sharedPreferences.getString(key, "nothing"))) {
                setPreferenceValue((ListPreference) changed, sharedPreferences.getString(key, "nothing"));
            }
        } catch (Exception ignored) {}
    }

    @Override
    public void onDestroy() {
        // Unregisters from the same preferences object that onCreatePreferences registered with,
        // using the stored context.
        PrefsUtil.getPrefs(context).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }
}
