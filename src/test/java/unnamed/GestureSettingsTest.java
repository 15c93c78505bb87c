/*
 * Exercises the gesture settings page opened in ClassFragmentSettings and the ShortcutsApps picker
 * that each gesture preference starts. A preference click only records the intent, so openPicker
 * builds the picker from that intent itself, and tapShortcut waits for the picker's Shortcuts tab
 * to fill before clicking a row by its title. The tests then read the stored value and the
 * preference summary back: a built-in action is stored by name, while an app or shortcut is stored
 * as "custom" plus an intent URI under the key with "_custom" appended.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.widget.ListView;

import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.tellaria.tellaria.R;
import com.tellaria.tellaria.pickers.ActivitiesPicker;
import com.tellaria.tellaria.pickers.AppsPicker;
import com.tellaria.tellaria.pickers.ShortcutsApps;
import com.tellaria.tellaria.settings.ClassFragmentSettings;
import com.tellaria.tellaria.settings.HiddenAppsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GestureSettingsTest {
    /**
     * The settings activity is built from the intent createIntent makes, naming the fragment class
     * and the title resource, so the page under test is GestureSettingsFragment.
     */
    Activity settings = Robolectric.buildActivity(ClassFragmentSettings.class,
            ClassFragmentSettings.createIntent(org.robolectric.RuntimeEnvironment.getApplication(),
                    GestureSettingsFragment.class, R.string.g_swipes)).setup().get();
    /**
     * The fragment is hosted in R.id.content_base, which is where it is looked up once setup() has
     * run.
     */
    GestureSettingsFragment page = (GestureSettingsFragment) ((ClassFragmentSettings) settings)
            .getSupportFragmentManager().findFragmentById(R.id.content_base);

    /**
     * Robolectric does not start the recorded activity, so the picker is built from the captured
     * intent and the main looper is idled to run the work it posted during setup.
     */
    ShortcutsApps openPicker(String key) {
        page.findPreference(key).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(ShortcutsApps.class.getName(), started.getComponent().getClassName());
        ShortcutsApps picker = Robolectric.buildActivity(ShortcutsApps.class, started).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return picker;
    }

    /** Opens the picker's Shortcuts tab once it has loaded and taps the row labelled {@code label}. */
    static void tapShortcut(ShortcutsApps picker, String label) throws InterruptedException {
        ((androidx.viewpager.widget.ViewPager) picker.findViewById(R.id.pager)).setCurrentItem(1);
        // The list may be filled after later work, so the loop idles the main looper again about
        // every 20 ms until the recycler view with an adapter exists, and fails with "apps not
        // loaded" after 5000 ms.
        ShadowLooper.idleMainLooper();
        RecyclerView apps = null;
        for (long end = System.currentTimeMillis() + 5000; apps == null || apps.getAdapter() == null; ShadowLooper.idleMainLooper()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("apps not loaded");
            apps = picker.findViewById(R.id.recycler_view);
            Thread.sleep(20);
        }
        // Without a measure and layout pass the RecyclerView makes no child views and
        // getChildCount stays 0; the fixed 1000 by 2000 size is large enough for the rows the
        // tests tap.
        apps.measure(0, 0);
        apps.layout(0, 0, 1000, 2000);
        // Clicks every row whose title equals the label; when none matches, nothing happens and
        // the caller's later assertions fail instead.
        for (int i = 0; i < apps.getChildCount(); i++)
            if (((android.widget.TextView) apps.getChildAt(i).findViewById(R.id.shortcut_title)).getText().toString().equals(label))
                apps.getChildAt(i).performClick();
    }

    @Test
    public void pickedActionIsStoredAndSummarised() {
        Preference down = page.findPreference("down_gesture_action");
        // An unset down gesture reports the "Open notifications" summary.
        assertEquals("Open notifications", down.getSummary().toString());
        ShortcutsApps picker = openPicker("down_gesture_action");
        ListView actions = picker.findViewById(android.R.id.list);
        // The action list has 15 entries for a gesture; the message records that the popup-widget
        // choice is not among them.
        assertEquals("a gesture has no popup widget", 15, actions.getCount());
        // Position 8 in this list is the "recents" action, as the next two assertions check.
        actions.performItemClick(actions, 8, 8);
        assertEquals("recents", PrefsUtil.getStringOrDefault(settings, "down_gesture_action", ""));
        assertEquals("Recent apps", down.getSummary().toString());
    }

    @Test
    public void pickedAppIsStoredAsCustom() throws Exception {
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        // A launcher activity labelled "Notes" is registered with the package manager so that the
        // picker's shortcut list shows it.
        ActivityInfo info = shadowOf(settings.getPackageManager()).addActivityIfNotPresent(notes);
        info.nonLocalizedLabel = "Notes";
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(settings.getPackageManager()).addIntentFilterForActivity(notes, filter);
        tapShortcut(openPicker("double_tap_gesture_action"), "Notes");
        ShadowLooper.idleMainLooper();
        assertEquals("custom", PrefsUtil.getStringOrDefault(settings, "double_tap_gesture_action", ""));
        // The picked app is stored as "custom" and its launch intent as a URI under
        // "double_tap_gesture_action_custom"; the summary shows the app's label.
        assertEquals(notes, Intent.parseUri(PrefsUtil.getStringOrDefault(settings, "double_tap_gesture_action_custom", ""), 0).getComponent());
        assertEquals("Notes", page.findPreference("double_tap_gesture_action").getSummary().toString());
    }

    @Test
    public void shortcutsTabStartsTheActivityAndAppPickers() throws Exception {
        HiddenAppsTest.install("org.example.alpha", "Alpha");
        ShortcutsApps picker = openPicker("up_gesture_action");
        tapShortcut(picker, "Choose an activity");
        // "Choose an activity" starts ActivitiesPicker, while "Choose an app" starts an
        // ACTION_CREATE_SHORTCUT request for the app picker.
        assertEquals(ActivitiesPicker.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        tapShortcut(picker, "Choose an app");
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_SHORTCUT, started.getAction());

        // The AppsPicker is built from that request; its first row is the app installed above,
        // "Alpha".
        AppsPicker apps = Robolectric.buildActivity(AppsPicker.class, started).setup().get();
        RecyclerView list = apps.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        // Robolectric does not deliver activity results, so the AppsPicker's result is handed to
        // the picker by calling onActivityResult directly with request code 1.
        picker.onActivityResult(1, shadowOf(apps).getResultCode(), shadowOf(apps).getResultIntent());
        assertEquals("custom", PrefsUtil.getStringOrDefault(settings, "up_gesture_action", ""));
        // flattenToShortString gives "org.example.alpha/.Main" for the class
        // org.example.alpha.Main that the install helper registered.
        assertEquals("org.example.alpha/.Main", Intent.parseUri(PrefsUtil.getStringOrDefault(settings,
                "up_gesture_action_custom", ""), 0).getComponent().flattenToShortString());
    }

    @Test
    public void proGestureStaysLockedWhenUnpaid() {
        // Clicking the "shake" gesture starts no picker and shows a dialog instead, and the
        // preference keeps its default, so reading it with the default "nothing" still gives
        // "nothing".
        page.findPreference("shake").performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("nothing", PrefsUtil.getStringOrDefault(settings, "shake", "nothing"));
    }
}
