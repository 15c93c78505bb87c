/*
 * Drives the launcher's settings list and the screens it opens under Robolectric. Each test starts
 * from the Settings activity in the field, taps a row through open, and builds the next activity
 * from the intent that tap queued; page then reaches the preference fragment inside that activity,
 * so its preferences can be clicked and their stored values and summaries checked. installHandler
 * fakes an app that answers a given intent, for pickers that list such apps. setAtLeastU flips a
 * version flag so both branches of the set-launcher click can run on one device.
 */
package com.tellaria.tellaria.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Utilities;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.util.DummyLauncherActivity;
import com.tellaria.tellaria.views.BadgeIconPreview;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;

import sun.misc.Unsafe;
import unnamed.ListSheet;
import unnamed.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own freshly set-up
     * Settings activity.
     */
    Settings settings = Robolectric.buildActivity(Settings.class).setup().get();

    static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Exact specs of 1000 by 5000 pixels make the list tall enough to lay out all eleven rows
        // at once, so getChildAt can index any row directly.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    /** Taps row {@code row} of the settings list and starts the screen it asks for. */
    <T extends Activity> T open(int row, Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, so a later call in the same
        // test only sees activities started after this one.
        laidOut(settings, R.id.recycler_view).getChildAt(row).performClick();
        return Robolectric.buildActivity(cls, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    static PreferenceFragmentCompat page(FragmentActivity activity, int id) {
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(id);
    }

    /**
     * The package is registered so its label can be read, and the resolve entry makes queries for
     * the intent return this one handler.
     */
    static void installHandler(String pkg, String label, Intent intent) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = pkg;
        handler.activityInfo.name = pkg + ".Main";
        handler.activityInfo.applicationInfo = info.applicationInfo;
        handler.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        pm.addResolveInfoForIntent(intent, handler);
    }

    @Test
    public void listHasElevenSectionsEachOpeningItsScreen() {
        String[] screens = {"DesktopSettingsFragment", "DrawerSettingsFragment", "Dock", "FolderSettings",
                "GestureSettingsFragment", "LauncherSettingsFragment", "GeneralSettingsFragment", "Badge",
                "BackupRestoreFragment", "AdvancedSettingsFragment", "About"};
        RecyclerView list = laidOut(settings, R.id.recycler_view);
        // With the 5000 pixel layout every row is a child, so the count covers the whole list and
        // index 10 is the last row.
        assertEquals(11, list.getChildCount());
        assertEquals("About", ((TextView) list.getChildAt(10).findViewById(R.id.s_title)).getText().toString());
        for (int i = 0; i < 11; i++) {
            assertNotNull(((ImageView) list.getChildAt(i).findViewById(R.id.s_icon)).getDrawable());
            list.getChildAt(i).performClick();
            Intent next = shadowOf(settings).getNextStartedActivity();
            // Rows open either a generic host, which names its fragment's class in the "fragment"
            // extra, or a dedicated activity, which is identified by its component class. The
            // leading dot stops, for example, "About" from matching a class name that merely ends
            // in those letters.
            String screen = next.hasExtra("fragment") ? next.getStringExtra("fragment") : next.getComponent().getClassName();
            assertTrue(screen, screen.endsWith("." + screens[i]));
        }
    }

    @Test
    public void generalPickesWallpaperAppAndStatusBarColour() {
        installHandler("com.example.walls", "Walls", new Intent(Intent.ACTION_SET_WALLPAPER));
        // Row 6 is General, matching the order checked in the list test.
        ClassFragmentSettings host = open(6, ClassFragmentSettings.class);
        assertEquals("General", host.getTitle().toString());
        PreferenceFragmentCompat general = page(host, R.id.content_base);
        // The status bar colour stays disabled until the transparent status bar switch is turned
        // on.
        assertFalse(general.findPreference("status_bar_color").isEnabled());
        general.findPreference("transparent_status_bar").performClick();
        assertTrue(general.findPreference("status_bar_color").isEnabled());

        general.findPreference("wallpaper_app").performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Walls is the only installed handler for the wallpaper intent, so it is item 0; its
        // package name is stored and its label becomes the summary.
        shadowOf(chooser).clickOnItem(0);
        assertEquals("com.example.walls", PrefsUtil.getString(host, "wallpaper_app"));
        assertEquals("Walls", general.findPreference("wallpaper_app").getSummary().toString());
    }

    @Test
    public void generalChoosesLabelFontWithPreviewAndPopupColour() {
        ClassFragmentSettings host = open(6, ClassFragmentSettings.class);
        PreferenceFragmentCompat general = page(host, R.id.content_base);
        general.findPreference("icons_text_font").performClick();
        // Idling the main looper lets the fragment transaction that shows the font sheet run, so
        // the sheet can then be found by its tag.
        ShadowLooper.idleMainLooper();
        ListSheet sheet = (ListSheet) host.getSupportFragmentManager().findFragmentByTag("Label font");
        RecyclerView rows = sheet.getView().findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // Row 3 carries the tag "serif": the tag is the value that gets stored, while the summary
        // shows the capitalised name.
        assertEquals("serif", rows.getChildAt(3).getTag());
        rows.getChildAt(3).performClick();
        assertEquals("serif", PrefsUtil.getString(host, "icons_text_font"));
        assertEquals("Serif", general.findPreference("icons_text_font").getSummary().toString());

        general.findPreference("extract_popup_color").performClick();
        assertTrue(PrefsUtil.getBoolean(host, "extract_popup_color", false));
    }

    @Test
    public void badgePreviewRedrawsOnEveryChange() {
        Badge badge = open(7, Badge.class);
        BadgeIconPreview preview = badge.findViewById(R.id.icon_preview_view);
        PreferenceFragmentCompat prefs = page(badge, R.id.preference_content);
        // The preview starts disabled and in dots-only mode, and turning the badge switch on
        // enables it.
        assertFalse(preview.enabled);
        prefs.findPreference("badge").performClick();
        assertTrue(preview.enabled);
        assertTrue(preview.badgeRenderer.DOTS_ONLY);
        // Each dot sits on its icon's top right corner: the first ends half an icon right of the centre of the first label.
        Canvas canvas = new Canvas();
        preview.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        // Worked check: if the first label's text is drawn at x = 100 and iconSize is 48, the
        // first circle's centre plus its radius must come to 124, within 1 pixel.
        assertEquals(drawn.getDrawnTextEvent(0).x + preview.iconSize / 2, drawn.getDrawnCircle(0).centerX + drawn.getDrawnCircle(0).radius, 1);
        ((ListPreference) prefs.findPreference("badge_type")).setValue("1");
        assertFalse(preview.badgeRenderer.DOTS_ONLY);
        // Opened again, the preview shows the stored style.
        assertFalse(((BadgeIconPreview) open(7, Badge.class).findViewById(R.id.icon_preview_view)).badgeRenderer.DOTS_ONLY);

        prefs.findPreference("warn_notification").performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(badge).getNextStartedActivity().getAction());
    }

    @Test
    public void advancedRestartsChoosesHomeAndLockMethod() {
        ClassFragmentSettings host = open(9, ClassFragmentSettings.class);
        PreferenceFragmentCompat advanced = page(host, R.id.content_base);
        assertEquals("TellaRia", advanced.findPreference("set_launcher").getSummary().toString());
        advanced.findPreference("set_launcher").performClick();
        // On this device ATLEAST_U is true, so the click opens the system home settings directly.
        assertEquals("android.settings.HOME_SETTINGS", shadowOf(host).getNextStartedActivity().getAction());

        ListPreference lock = advanced.findPreference("screen_lock_method");
        // The third entry value is "2"; the preference stores it as a string and shows the
        // matching entry "Root" as its summary.
        lock.setValue(lock.getEntryValues()[2].toString());
        assertEquals("Root", lock.getSummary().toString());
        assertEquals("2", PrefsUtil.getString(host, "screen_lock_method"));
        advanced.findPreference("dialog_component").performClick();
        assertTrue(PrefsUtil.getBoolean(host, "dialog_component", false));

        advanced.findPreference("restart").performClick();
        // Restart leaves a scheduled alarm behind and kills the running process.
        assertNotNull(shadowOf(host.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** The test device runs Android 15; the set-launcher click branches on this flag, set when the class loads. */
    static void setAtLeastU(boolean value) throws Exception {
        // getField only finds public fields. The new value is written through Unsafe at the
        // field's static base and offset, which changes it in place without going through
        // Field.set.
        Field field = Utilities.class.getField("ATLEAST_U");
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        // theUnsafe is a private static field, so it is made accessible before its instance is
        // read with a null receiver.
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        unsafe.putBoolean(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value);
    }

    @Test
    public void beforeAndroid14DefaultHomeIsChosenThroughTheDummyHomeActivity() throws Exception {
        // The flag is shared by the whole JVM, so the finally block sets it back to true for the
        // tests that run after this one.
        setAtLeastU(false);
        try {
            ClassFragmentSettings host = open(9, ClassFragmentSettings.class);
            page(host, R.id.content_base).findPreference("set_launcher").performClick();
            // On this branch the home chooser is started from the application context, so it is
            // taken from the application's queue rather than the activity's.
            Intent chooser = shadowOf(host.getApplication()).getNextStartedActivity();
            assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
            // Once the chooser has started, the dummy home activity's component state is back at
            // its default.
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, host.getPackageManager()
                    .getComponentEnabledSetting(new ComponentName(host, DummyLauncherActivity.class)));
        } finally {
            setAtLeastU(true);
        }
    }

    @Test
    public void aboutShowsVersionGridAndBuyPro() {
        About about = open(10, About.class);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.version_info)).getText().toString());
        RecyclerView grid = laidOut(about, R.id.about_grid);
        // The grid has four cells: a contact mail link, a web page, a dialog and the licence
        // screen, each checked in that order below.
        assertEquals(4, grid.getChildCount());
        grid.getChildAt(0).performClick();
        assertEquals("mailto:support@contact.example", shadowOf(about).getNextStartedActivity().getDataString());
        grid.getChildAt(1).performClick();
        assertEquals("https://app-site.example", shadowOf(about).getNextStartedActivity().getDataString());
        grid.getChildAt(2).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        grid.getChildAt(3).performClick();
        assertEquals("com.tellaria.tellaria.settings.about.LicenseActivity",
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        // Menu item 1 is the buy-pro entry; it opens a store page and is started from the
        // application context.
        assertTrue(shadowOf(about).clickMenuItem(1));
        assertEquals("market://details?id=com.tellaria.pearlauncherpro",
                shadowOf(about.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void searchBarLaunchOpensTheLocationPage() {
        SearchBar.launch(settings);
        Intent started = shadowOf(settings).getNextStartedActivity();
        // Resolving the started intent shows that it points at the SearchBar activity declared for
        // the app.
        ResolveInfo target = settings.getPackageManager().resolveActivity(started, 0);
        assertEquals(SearchBar.class.getName(), target.activityInfo.name);
        FragmentActivity page = Robolectric.buildActivity(SearchBar.class, started).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) page.getSupportFragmentManager().getFragments().get(0);
        ListPreference location = fragment.findPreference("searchbar");
        location.setValue("2");
        assertEquals("Above the icons", location.getSummary());
        // "1" is the value returned when nothing is stored, so reading "2" shows the new location
        // was saved.
        assertEquals("2", PrefsUtil.getStringOrDefault(page, "searchbar", "1"));
    }
}
