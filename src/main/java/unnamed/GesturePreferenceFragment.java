/*
 * Gesture settings screen that sends each gesture ListPreference to the ShortcutsApps picker
 * instead of its own list. A click records the gesture in pendingGestureKey and pendingPreference,
 * then starts the picker. The pick comes back through onShortcutPicked, the callback given to
 * shortcutPicker, which saves it under the gesture key plus "_custom", sets the gesture key to
 * "custom" and clears the pending pair. The fragment also listens to the shared preferences: it
 * tells the Launcher about changes to a few keys and refreshes summaries for values other than
 * custom. When Utilities.checkPearPro passes, PRO_GESTURES entries can open the picker, and
 * proximity or shake entries the device cannot support are removed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Utilities;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.pickers.ShortcutsApps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GesturePreferenceFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * For these keys openShortcutPicker does nothing unless Utilities.checkPearPro(context) is
     * true, yet the click is still reported as handled.
     */
    private static final List<String> PRO_GESTURES = Arrays.asList(
            "two_up_gesture_action",
            "two_down_gesture_action",
            "proximity",
            "shake"
    );

    public ActivityResultHelper shortcutPicker;
    /**
     * Looked up by key in onCreatePreferences. proximity and shake may be null, because the XML
     * lacks them or hideUnsupportedGestures removed them, so each use here checks them first.
     */
    public ListPreference homeButtonAction, upGestureAction, downGestureAction, doubleTapGestureAction, twoUpGestureAction, twoDownGestureAction, gestureRight, gestureLeft, proximity, shake;

    // Variables to track the current gesture and preference being customized
    public String pendingGestureKey;     // e.g., "up_gesture_action"
    /**
     * Set together with pendingGestureKey by openShortcutPicker and cleared by onShortcutPicked.
     * If a second picker opens before a result arrives, the later click's values win.
     */
    public ListPreference pendingPreference; // e.g., up_gesture_action preference
    /**
     * The public_() result captured in onCreatePreferences, used by the click path, the picker and
     * the preference listener.
     */
    public Context context;
    public Launcher launcher;

    @Override
    public void onCreatePreferences(Bundle bundle, final String s){
        addPreferencesFromResource(R.xml.preference_gesture);
        context = public_();
        PrefsUtil.getPrefs(context).registerOnSharedPreferenceChangeListener(this);
        // May be null; every Launcher call in onSharedPreferenceChanged checks it first.
        launcher = LauncherAppState.getInstance(context).getLauncher();

        // Get Preferences
        homeButtonAction = (ListPreference) findPreference("home_button_action");
        upGestureAction = (ListPreference) findPreference("up_gesture_action");
        downGestureAction = (ListPreference) findPreference("down_gesture_action");
        doubleTapGestureAction = (ListPreference) findPreference("double_tap_gesture_action");
        twoUpGestureAction = (ListPreference) findPreference("two_up_gesture_action");
        twoDownGestureAction = (ListPreference) findPreference("two_down_gesture_action");
        gestureRight = (ListPreference) findPreference("gesture_right");
        gestureLeft = (ListPreference) findPreference("gesture_left");
        proximity = (ListPreference) findPreference("proximity");
        shake = (ListPreference) findPreference("shake");

        // Applies only when the stored google_now flag is true; an unset flag counts as false.
        if(PrefsUtil.getBoolean(context, "google_now", false)){
            gestureLeft.B(false);
        }
        // Set OnClickListeners that open our shortcut picker
        Preference.OnPreferenceClickListener gesturePref = this::onGestureClicked;
        // onGestureClicked returns true, so the click counts as handled and the picker replaces
        // the list's own choice dialog. These eight keys must exist in R.xml.preference_gesture,
        // since their lookups are used without a null check.
        homeButtonAction.setOnPreferenceClickListener(gesturePref);
        upGestureAction.setOnPreferenceClickListener(gesturePref);
        downGestureAction.setOnPreferenceClickListener(gesturePref);
        doubleTapGestureAction.setOnPreferenceClickListener(gesturePref);
        twoUpGestureAction.setOnPreferenceClickListener(gesturePref);
        twoDownGestureAction.setOnPreferenceClickListener(gesturePref);
        gestureRight.setOnPreferenceClickListener(gesturePref);
        gestureLeft.setOnPreferenceClickListener(gesturePref);
        if(proximity != null) proximity.setOnPreferenceClickListener(gesturePref);
        if(shake != null) shake.setOnPreferenceClickListener(gesturePref);

        // Created before any click can reach openShortcutPicker, with onShortcutPicked as its
        // callback.
        shortcutPicker = new ActivityResultHelper(public_(), this::onShortcutPicked);
        // Set initial summaries at startup
        updateSummaries();
        // Runs after updateSummaries, so entries it removes have already been given summaries.
        hideUnsupportedGestures();
    }

    private boolean onGestureClicked(Preference preference){
        openShortcutPicker(preference);
        return true;
    }

    private void updateSummaries(){
        // selectValue calls equals on the passed value, so each j0() result must be non-null.
        selectValue(homeButtonAction, homeButtonAction.j0());
        selectValue(upGestureAction, upGestureAction.j0());
        selectValue(downGestureAction, downGestureAction.j0());
        selectValue(doubleTapGestureAction, doubleTapGestureAction.j0());
        selectValue(twoUpGestureAction, twoUpGestureAction.j0());
        selectValue(twoDownGestureAction, twoDownGestureAction.j0());
        selectValue(gestureRight, gestureRight.j0());
        selectValue(gestureLeft, gestureLeft.j0());
        if(proximity!=null)selectValue(proximity, proximity.j0());
        if(shake!=null) selectValue(shake, shake.j0());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Activity.RESULT_CANCELED is 0, so cancelled results, and any result with request code 0,
        // are not forwarded to shortcutPicker.
        if(requestCode != 0 && resultCode != 0){
            shortcutPicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void openShortcutPicker(Preference preference){
        // When the check fails, a gated gesture returns here quietly: no picker opens and nothing
        // is stored.
        if(PRO_GESTURES.contains(preference.import_()) && !Utilities.checkPearPro(context)){
            return;
        }
        Intent picker = new Intent(context, ShortcutsApps.class);
        // Static field on ShortcutsApps, so whichever fragment opens the picker last overwrites
        // it.
        ShortcutsApps.callerContext = public_();
        // Stored before the picker starts, so onShortcutPicked knows which gesture and entry the
        // result belongs to.
        pendingGestureKey = preference.import_();
        pendingPreference = (ListPreference) preference;
        picker.putExtra("lastFragmentId", transient_());

        // Inform ShortcutsApps about which gesture we're customizing
        picker.putExtra("gestureKey", preference.import_());
        picker.putExtra("gestureTitle", preference.continue_());
        context.startActivity(picker);
    }

    /**
     * Called with the shortcut chosen in the picker.<br>
     * Stores it as the custom action of the pending gesture and updates the preference summary.
     */
    public final void onShortcutPicked(String chosenKey, String summaryText, boolean saveKey){
        // A null key changes nothing and keeps the pending pair for a later result.
        if(chosenKey == null){
            return;
        }
        if(pendingGestureKey != null){
            // Store the chosen shortcut and mark the gesture as custom
            PrefsUtil.putString(context, pendingGestureKey + "_custom", chosenKey);
            PrefsUtil.putString(context, pendingGestureKey, "custom");
            pendingGestureKey = null;
        }
        if(pendingPreference != null){
            // Set here because the refresh in onSharedPreferenceChanged skips the value custom.
            selectValue(pendingPreference, "custom");
            pendingPreference = null;
        }
    }

    public final void removePreference(Preference preference){
        if(preference != null){
            // A null preference or a null return_() result does nothing. A non-null result that is
            // not a PreferenceCategory makes the cast throw.
            PreferenceCategory cat = (PreferenceCategory)preference.return_();
            if(cat != null){
                cat.j0(preference);
            }
        }
    }

    public final void hideUnsupportedGestures(){

        // Pear Pro check
        if(!Utilities.checkPearPro(context)){
            // If the check fails, no gesture entry is removed.
            return;
        }

        PackageManager pm = context.getPackageManager();
        boolean hasProxy = pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY);
        boolean hasAccelerometer = pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);

        boolean proximityRemoved = false;

        // Hide proximity if missing
        if(!hasProxy){
            removePreference(proximity);
            // With the field null, the later null-checked uses skip the removed entry.
            proximity = null;
            proximityRemoved = true;
        }else if(Utilities.ATLEAST_U){
            // A proximity sensor named "ProToS" is treated as unsupported
            SensorManager m = (SensorManager)context.getSystemService(context.SENSOR_SERVICE);
            if(m != null){
                Sensor s = m.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                if(s != null){
                    String sName = s.getName();
                    if(sName != null && sName.contains("ProToS")){
                        removePreference(proximity);
                        proximity = null;
                        proximityRemoved = true;
                    }
                }
            }
        }

        // Hide accelerometer if missing
        if(!hasAccelerometer){
            removePreference(shake);
            shake = null;
        }

        // Hide HW Header if both are missing
        if(!hasAccelerometer && proximityRemoved){
            Preference hcatpref = findPreference("always_hardware_actions");
            PreferenceCategory hCat = null;
            PreferenceScreen screen = null;
            if(hcatpref != null){
                hCat = (PreferenceCategory)hcatpref.return_();
                // Either parent lookup may be null; the screen step is skipped when the category
                // or the screen is missing.
                if(hCat != null)
                    screen = (PreferenceScreen)hCat.return_();
            }
            removePreference(hcatpref);
            if(hCat !=  null && screen != null){
                screen.j0(hCat);
            }
        }
    }

    public final void selectValue(ListPreference listPreference, String value){
        // For custom, O receives the label that ActivityResultHelper.getActionLabel gives for the
        // value stored under import_() plus _custom, or for an empty string if none is stored.
        if(value.equals("custom")){
            String customKey = PrefsUtil.getStringOrDefault(public_(), listPreference.import_() + "_custom", "");
            String customName = ActivityResultHelper.getActionLabel(public_(), customKey);
            listPreference.O(customName);
        }else{
            CharSequence[] entryValues = listPreference.i0();
            CharSequence[] entries = listPreference.g0();

            // i0() and g0() are paired by index: if value equals i0()[2], then g0()[2] goes to O.
            // The first match wins, and no match leaves the entry untouched.
            for(int i = 0; i< entryValues.length; i++){
                if(entryValues[i].equals(value)){
                    listPreference.O(entries[i]);
                    return;
                }
            }
        }
    }

    @Override
    public void Q(){
        // Undoes the listener registration made in onCreatePreferences before calling super.Q().
        PrefsUtil.getPrefs(context).unregisterOnSharedPreferenceChangeListener(this);
        super.Q();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str){
        try{
            // str can be null when the preferences are cleared on newer Android releases.
            // Switching on null throws, and the catch absorbs it, so the refresh below still runs.
            switch(str){
                // Only these five keys reach the Launcher. proximity and shake share one reload,
                // and other keys match no case.
                case "always_hardware_actions": if(launcher != null) launcher.setRestart(true); break;
                case "up_gesture_action": if(launcher != null) launcher.updateUpGesture(); break;
                case "two_up_gesture_action": {
                    if(launcher != null && launcher.getDragLayer() != null){
                        launcher.getDragLayer().updateTwo();
                    }
                    break;
                }
                case "proximity":
                case "shake":{
                    if(launcher != null && launcher.getWorkspace() != null){
                        launcher.getWorkspace().loadHardwareActions();
                    }
                    break;
                }
            }
        }catch(Exception ignored){

        }
        try{
            List<CharSequence> entryValues = Arrays.asList(getResources().getTextArray(R.array.gesture_target_values));
            // custom is dropped so custom values are not refreshed here, since onShortcutPicked
            // sets their labels. A missing key reads as nothing.
            ArrayList<CharSequence> valuesWithoutCustom = new ArrayList<>(entryValues);
            valuesWithoutCustom.remove("custom");
            if(valuesWithoutCustom.contains(sharedPreferences.getString(str, "nothing"))){
                // This refreshes the changed key's preference, and any exception is ignored.
                selectValue((ListPreference) findPreference(str), sharedPreferences.getString(str, "nothing"));
            }
        }catch(Exception ignored){

        }
    }
}
