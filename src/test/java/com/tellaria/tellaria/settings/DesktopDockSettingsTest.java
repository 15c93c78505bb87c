/*
 * Robolectric tests for the desktop and dock settings screens and their effect on the home screen.
 * Every settings activity is opened through open(), which records its controller so closePages()
 * can destroy it and reset night mode after each test. idle() drains the main looper after clicks
 * that post sheets, dialogs or fragment changes. Tests either check the preferences store and the
 * in-page previews right away, or pause and resume a separately built launcher so it applies the
 * changed settings before its views are inspected.
 */
package com.tellaria.tellaria.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.PagedView;
import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.TellaRia;
import com.tellaria.tellaria.allapps.DrawerTest;
import com.tellaria.tellaria.home.HomeTouchTest;
import com.tellaria.tellaria.preference.LockedSwitchPreference;
import com.tellaria.tellaria.preference.SeekBarPreference;
import com.tellaria.tellaria.preference.WarnColorPreference;
import com.tellaria.tellaria.views.DockPreview;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import unnamed.GridSizeDialogFragment;
import unnamed.ListSheet;
import unnamed.NumberPickerSheet;
import unnamed.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class DesktopDockSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The store the assertions read; tests also write it directly to set up state before a page or
     * preview reacts.
     */
    private final SharedPreferences prefs = PrefsUtil.getPrefs(context);

    /**
     * Controllers in the order open() created them; opened.get(0) is the first page a test opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    // Night mode is app-wide: pages left open would be recreated when a later page changes it.
    @After
    public void closePages() {
        for (ActivityController<?> page : opened) page.destroy();
        // Night mode is set back to off, so the next test starts in the same mode whatever a page
        // chose.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    private <T extends Activity> T open(Class<T> page, Intent intent) {
        // setup() runs create through resume, and open() then idles so fragments committed during
        // creation exist before the caller looks them up.
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ClassFragmentSettings openDesktop() {
        return open(ClassFragmentSettings.class,
                ClassFragmentSettings.createIntent(context, DesktopSettingsFragment.class, R.string.desktop));
    }

    private static PreferenceFragmentCompat page(androidx.fragment.app.FragmentActivity activity, int id) {
        // Returns null if no fragment has that id, in which case the caller's findPreference call
        // throws.
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(id);
    }

    @Test
    public void desktopGridIsPickedInTheGridSheet() {
        ClassFragmentSettings activity = openDesktop();
        page(activity, R.id.content_base).findPreference("homescreen_grid").performClick();
        // The click commits the sheet through the fragment manager, and idling makes it findable
        // by the tag "homescreen_grid".
        idle();
        GridSizeDialogFragment sheet = (GridSizeDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("homescreen_grid");
        // Both bars are offset by 2: row progress 4 shows and stores 6 rows, and column progress 2
        // stores 4. The value is stored as "rows|columns", here "6|4".
        sheet.rowPicker.setProgress(4);
        sheet.columnPicker.setProgress(2);
        assertEquals("Rows : 6", sheet.rowValue.getText().toString());
        sheet.getView().findViewById(R.id.ok_sheet).performClick();
        assertEquals("6|4", prefs.getString("homescreen_grid", null));
        assertEquals(6, sheet.gridSizeView.rows);
        assertEquals(4, sheet.gridSizeView.columns);
    }

    @Test
    public void desktopNowRowOpensTheNowPageWhenTheCompanionIsInstalled() {
        // The companion is installed while the page is paused (e.g. from the download it offers) and counts once it is back.
        ClassFragmentSettings activity = openDesktop();
        // The page is paused before the package is installed, so only a check made on resume can
        // notice it.
        opened.get(0).pause();
        PackageInfo companion = new PackageInfo();
        companion.packageName = "com.tellaria.nowcompanion";
        companion.versionName = "1.1";
        companion.applicationInfo = new ApplicationInfo();
        companion.applicationInfo.packageName = companion.packageName;
        companion.applicationInfo.enabled = true;
        shadowOf(context.getPackageManager()).installPackage(companion);
        opened.get(0).resume();
        page(activity, R.id.content_base).findPreference("gnow_dsk").performClick();
        // No dialog may appear: its absence shows the resume found the companion installed.
        assertNull("companion-required dialog shown", ShadowDialog.getLatestDialog());
        assertEquals(NowActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        NowActivity now = open(NowActivity.class, null);
        // The Now page shows the companion's versionName, "1.1", as the summary of "pear_now".
        assertEquals("1.1", page(now, R.id.content_base).findPreference("pear_now").getSummary());
    }

    /**
     * Native graphics mode makes draw() produce real pixels for the preview check below.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dockIconCountIsPickedInTheNumberSheetAndPreviewed() {
        Dock dock = open(Dock.class, null);
        FragmentManager fm = dock.getSupportFragmentManager();
        page(dock, R.id.preference_content).findPreference("dock_icon_count").performClick();
        idle();
        // The number sheet is tagged with the preference's title string, not with its key.
        NumberPickerSheet sheet = (NumberPickerSheet) fm.findFragmentByTag(context.getString(R.string.dock_icon_count));
        sheet.numberPicker.setValue(6);
        sheet.getView().findViewById(R.id.ok_sheet).performClick();
        assertEquals(6, prefs.getInt("dock_icon_count", 0));
        // The preview takes the new count at once, without the page being reopened.
        assertEquals(6, dock.dockPreview.itemCount);

        // With labels shown (drawn in white), the second dot keeps the dot colour.
        prefs.edit().putBoolean("dock_show_icon_label", true).commit();
        idle();
        DockPreview preview = dock.dockPreview;
        Bitmap shot = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(shot));
        // The content width is split into twelfths and the second dot is sought at 3/12. For
        // example, width 1000 with no padding gives x = 250. Multiplying before dividing keeps the
        // integer result exact.
        int secondDotX = preview.getPaddingLeft() + (preview.getWidth() - preview.getPaddingLeft() - preview.getPaddingRight()) * 3 / 12;
        boolean dotColour = false;
        // The whole column at that x is scanned, and one pixel equal to dotColor is enough, so the
        // white label pixels elsewhere in the column don't matter.
        for (int y = 0; y < shot.getHeight(); y++) dotColour |= shot.getPixel(secondDotX, y) == preview.dotColor;
        assertTrue(dotColour);
    }

    @Test
    public void preferenceWidgetsStoreWhatTheUserPicks() {
        Dock dock = open(Dock.class, null);
        PreferenceFragmentCompat page = page(dock, R.id.preference_content);

        // list sheet: the tapped row is stored and summarised, and the preview moves the search bar
        page.findPreference("searchbar").performClick();
        idle();
        ListSheet list = (ListSheet) dock.getSupportFragmentManager().findFragmentByTag(context.getString(R.string.searchbar));
        RecyclerView rows = list.getView().findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // Rows are laid out first so they exist. Row 2 must store "2", show the summary "Above the
        // icons" and set the preview's placement to 2.
        rows.getChildAt(2).performClick();
        assertEquals("2", prefs.getString("searchbar", null));
        assertEquals("Above the icons", page.findPreference("searchbar").getSummary().toString());
        assertEquals(2, dock.dockPreview.placement);

        // seek-bar sheet
        page.findPreference("dock_width_margin_scale").performClick();
        // The seek-bar sheet is a plain Dialog, taken as the latest one shown.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((SeekBar) sheet.findViewById(R.id.seekbar)).setProgress(3);
        // Progress 3 is shown at once as "Scale 3x", but only the OK button writes the int.
        assertEquals("Scale 3x", ((TextView) sheet.findViewById(R.id.seekbar_value)).getText().toString());
        sheet.findViewById(R.id.ok_sheet).performClick();
        assertEquals(3, prefs.getInt("dock_width_margin_scale", 0));

        // colour: the picked colour is stored and shown as its code
        WarnColorPreference color = page.findPreference("dock_bgd_color");
        // The colour is stored as an ARGB int, and the summary shows all eight hex digits in upper
        // case, alpha first.
        color.onColorSelected(0, 0xFFFF0000);
        assertEquals(0xFFFF0000, prefs.getInt("dock_bgd_color", 0));
        assertEquals("#FFFF0000", color.getSummary().toString());

        // locked switch: an unpaid user gets the pro prompt and the switch stays off
        LockedSwitchPreference locked = new LockedSwitchPreference(dock);
        // The switch is added to the live screen so it has a preference manager. Without pro, the
        // click must leave the stored value false and show the buy_pro dialog.
        locked.setKey("locked_test");
        page.getPreferenceScreen().addPreference(locked);
        locked.performClick();
        assertFalse(prefs.getBoolean("locked_test", false));
        assertEquals(context.getString(R.string.buy_pro), shadowOf(ShadowDialog.getLatestDialog()).getTitle());

        // inline seek bar: a stored value is shown on the first bind, and each step is stored and shown beside the bar
        prefs.edit().putInt("seek_test", 30).commit();
        SeekBarPreference bar = new SeekBarPreference(dock, Robolectric.buildAttributeSet().build());
        bar.setKey("seek_test");
        page.getPreferenceScreen().addPreference(bar);
        idle();
        RecyclerView pageRows = page.getListView();
        pageRows.measure(0, 0);
        // A 6000 px tall layout lets the appended row, at the end of the screen, be laid out and
        // found.
        pageRows.layout(0, 0, 1000, 6000);
        assertEquals("30", ((TextView) pageRows.findViewById(R.id.seekBarPrefValue)).getText().toString());
        ((SeekBar) pageRows.findViewById(R.id.seekbar)).setProgress(40);
        assertEquals(40, prefs.getInt("seek_test", 0));
        assertEquals("40", ((TextView) pageRows.findViewById(R.id.seekBarPrefValue)).getText().toString());
    }

    @Test
    public void colourWarningShowsWhileTheThemeOverridesColours() {
        Dock dock = open(Dock.class, null);
        PreferenceFragmentCompat page = page(dock, R.id.preference_content);
        // Only the ticked parts take the dark theme's colours: with just the search bar ticked, the dock keeps its own.
        prefs.edit().putString("theme", "1").putInt("dock_bgd_color", 0xFFFF0000)
                .putStringSet("theme_mode", new HashSet<>(Collections.singleton("searchbar"))).commit();
        assertEquals(0xFFFF0000, dock.dockPreview.backgroundColor);
        prefs.edit().putStringSet("theme_mode", new HashSet<>(Collections.singleton("dock"))).commit();
        assertEquals(0xFF202124, dock.dockPreview.backgroundColor);
        prefs.edit().putStringSet("theme_mode", new HashSet<>(Collections.singleton("0"))).commit();
        // After the mode set changes to "0", the screen is inflated again so its warning row binds
        // against the new settings.
        page.setPreferenceScreen(page.getPreferenceManager().inflateFromResource(page.requireContext(), R.xml.preference_dock, null));
        idle();
        RecyclerView list = page.getListView();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        TextView warning = list.findViewById(R.id.warn_theme_text);
        assertEquals(android.view.View.VISIBLE, warning.getVisibility());
        assertEquals(context.getString(R.string.theme_overrides), warning.getText().toString());
    }

    @Test
    public void dockAndDesktopOptionsShowOnTheHomeScreenWhenTheLauncherIsBack() {
        HiddenAppsTest.install("com.example.mail", "Mail");
        ActivityController<TellaRia> home = Robolectric.buildActivity(TellaRia.class).setup();
        // For each target, the drawer is opened by its handle and Mail is long-pressed onto that
        // view, which puts one copy on the workspace and one in the dock.
        for (int place : new int[]{R.id.workspace, R.id.dock_pager}) {
            HomeTouchTest.tap(home.get().findViewById(R.id.all_apps_handle));
            idle();
            HomeTouchTest.longPress(DrawerTest.find(home.get().getAppsView(), BubbleTextView.class, "Mail"), home.get().findViewById(place));
        }
        // Both settings pages stay open beside the launcher until closePages destroys them.
        PreferenceFragmentCompat dock = page(open(Dock.class, null), R.id.preference_content);
        PreferenceFragmentCompat icons = page(open(DesktopPreview.class, null), R.id.preference_content);
        dock.findPreference("dock_show_icon_label").performClick();
        icons.findPreference("desktop_two_lines").performClick();
        icons.findPreference("desktop_shadow").performClick();
        // Pause and resume make the launcher apply the toggled settings; views are looked up again
        // afterwards because they may have been rebuilt.
        home.pause().resume();
        idle();
        TextView inDock = DrawerTest.find(home.get().findViewById(R.id.dock_pager), BubbleTextView.class, "Mail");
        TextView onDesk = DrawerTest.find(home.get().getWorkspace(), BubbleTextView.class, "Mail");
        // A non-zero dock label colour means the label is drawn; 0, fully transparent, is what the
        // desktop label gets once its label switch is clicked below.
        assertNotEquals(0, inDock.getCurrentTextColor());
        assertEquals(2, onDesk.getMaxLines());
        assertEquals(0f, onDesk.getShadowRadius(), 0f);

        // The dock height is read before the dock is hidden, so the drop check can require the
        // item to land in the band the dock used to fill.
        int dockHeight = home.get().getDeviceProfile().getHotseatHeight();
        dock.findPreference("show_dock").performClick();
        icons.findPreference("desktop_show_icon_label").performClick();
        home.pause().resume();
        idle();
        assertEquals(android.view.View.GONE, home.get().getHotseat().getVisibility());
        onDesk = DrawerTest.find(home.get().getWorkspace(), BubbleTextView.class, "Mail");
        assertEquals(0, onDesk.getCurrentTextColor());

        // The hidden dock's room is the home page's: an item dropped at the bottom lands there.
        android.view.View page = home.get().getWorkspace();
        // The item is dropped at the centre of the workspace's last pixel row.
        HomeTouchTest.longPress(onDesk, page.getWidth() / 2f, page.getHeight() - 1);
        idle();
        // The item's bottom must fall within the lowest dockHeight pixels, which only happens if
        // the home page has taken over the dock's space.
        assertTrue(onDesk.getBottom() > page.getHeight() - dockHeight);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dockSearchBarNoneThePanelOfTheChosenStyleAndColourAndTheHomePressShowOnTheHomeScreen() {
        // Two dock pages give the pager a second page to swipe to later.
        prefs.edit().putInt("dock_pages", 2).putString("home_button_action", "nothing").commit();
        HiddenAppsTest.install("com.example.mail", "Mail");
        ActivityController<TellaRia> home = Robolectric.buildActivity(TellaRia.class).setup();
        HomeTouchTest.tap(home.get().findViewById(R.id.all_apps_handle));
        idle();
        HomeTouchTest.longPress(DrawerTest.find(home.get().getAppsView(), BubbleTextView.class, "Mail"), home.get().findViewById(R.id.dock_pager));
        Dock dock = open(Dock.class, null);
        PreferenceFragmentCompat page = page(dock, R.id.preference_content);
        // Choosing row 0 of the search-bar sheet must, after the launcher resumes, hide dock_qsb
        // while Mail still shows in the dock.
        pickSearchBar(dock, page, 0);
        home.pause().resume();
        idle();
        assertEquals(android.view.View.GONE, home.get().findViewById(R.id.dock_qsb).getVisibility());
        DrawerTest.find(home.get().findViewById(R.id.dock_pager), BubbleTextView.class, "Mail");

        page.findPreference("dock_style").performClick();
        idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        idle();
        ((WarnColorPreference) page.findPreference("dock_bgd_color")).onColorSelected(0, 0xFF00FF00);
        home.pause().resume();
        idle();
        TellaRia launcher = home.get();
        android.view.View panel = launcher.findViewById(R.id.scrim_view);
        Bitmap drawn = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(drawn));
        // The panel's bottom centre pixel must be the chosen green.
        assertEquals(0xFF00FF00, drawn.getPixel(panel.getWidth() / 2, panel.getHeight() - 1));

        // The dock swiped to its second page goes back to its first on a home press.
        PagedView pager = launcher.findViewById(R.id.dock_pager);
        float[] at = HomeTouchTest.center(pager);
        // A 280 px leftward swipe through the pager's centre must move the dock to page 1.
        HomeTouchTest.swipe(launcher, at[0] + 140, at[1], at[0] - 140, at[1]);
        assertEquals(1, pager.getPageNearestToCenterOfScreen());
        // Window focus is given before the home intent, and the intent must scroll the pager back
        // to x = 0.
        home.windowFocusChanged(true).newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertEquals(0, pager.getScrollX());

        // "Above": the dock's room holds the bar over its icons, the panel lies behind both and home items end above it.
        pickSearchBar(dock, page, 2);
        home.pause().resume();
        idle();
        launcher = home.get();
        android.view.View bar = launcher.findViewById(R.id.dock_qsb);
        // barTop is the bar's centre minus half its height. Mail is dropped 1 px above it and must
        // end up entirely above barTop.
        int barTop = (int) HomeTouchTest.center(bar)[1] - bar.getHeight() / 2;
        HomeTouchTest.openDrawer(launcher);
        HomeTouchTest.longPress(DrawerTest.find(launcher.getAppsView(), BubbleTextView.class, "Mail"), 10, barTop - 1);
        idle();
        TextView onDesk = DrawerTest.find(launcher.getWorkspace(), BubbleTextView.class, "Mail");
        assertTrue(HomeTouchTest.center(onDesk)[1] + onDesk.getHeight() / 2f <= barTop);
        panel = launcher.findViewById(R.id.scrim_view);
        drawn.eraseColor(0);
        panel.draw(new Canvas(drawn));
        // One pixel below the bar's top the panel is already green, so the panel extends behind
        // the bar.
        assertEquals(0xFF00FF00, drawn.getPixel(panel.getWidth() / 2, barTop + 1));

        // A hidden dock has no panel over the home page's bottom row, and its caret still opens the drawer.
        page.findPreference("show_dock").performClick();
        home.pause().resume();
        idle();
        launcher = home.get();
        onDesk = DrawerTest.find(launcher.getWorkspace(), BubbleTextView.class, "Mail");
        at = HomeTouchTest.center(onDesk);
        panel = launcher.findViewById(R.id.scrim_view);
        drawn.eraseColor(0);
        panel.draw(new Canvas(drawn));
        // At Mail's centre on the home page the panel draws nothing (0, fully transparent), and
        // its bottom centre is no longer green.
        assertEquals(0, drawn.getPixel((int) at[0], (int) at[1]));
        assertNotEquals(0xFF00FF00, drawn.getPixel(panel.getWidth() / 2, panel.getHeight() - 1));
        android.view.View caret = launcher.findViewById(R.id.all_apps_handle);
        // The caret must lie within the panel's height and still open the drawer.
        assertTrue(caret.getBottom() <= panel.getHeight());
        HomeTouchTest.openDrawer(launcher);
        assertEquals(android.view.View.VISIBLE, launcher.getAppsView().getVisibility());
    }

    private static void pickSearchBar(Dock dock, PreferenceFragmentCompat page, int row) {
        // Same steps as the list-sheet check above: click, idle so the ListSheet is attached under
        // its title tag, lay out its rows, then click the given row.
        page.findPreference("searchbar").performClick();
        idle();
        RecyclerView rows = ((ListSheet) dock.getSupportFragmentManager().findFragmentByTag(dock.getString(R.string.searchbar)))
                .getView().findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(row).performClick();
    }

    @Test
    public void desktopLabelColourLabelSizeAndIconSizeShowOnTheHomeItemsWhenTheLauncherIsBack() {
        HiddenAppsTest.install("com.example.mail", "Mail");
        ActivityController<TellaRia> home = Robolectric.buildActivity(TellaRia.class).setup();
        HomeTouchTest.tap(home.get().findViewById(R.id.all_apps_handle));
        idle();
        HomeTouchTest.longPress(DrawerTest.find(home.get().getAppsView(), BubbleTextView.class, "Mail"), home.get().getWorkspace());
        // The original label size is kept so the setting of 150 can be checked as a factor of 1.5,
        // within 0.5 px.
        float labelSize = DrawerTest.find(home.get().getWorkspace(), BubbleTextView.class, "Mail").getTextSize();
        PreferenceFragmentCompat icons = page(open(DesktopPreview.class, null), R.id.preference_content);
        ((ColorPreferenceCompat) icons.findPreference("desktop_text_color")).onColorSelected(0, 0xFFFF0000);
        ((androidx.preference.SeekBarPreference) icons.findPreference("desktop_icon_text_size")).setValue(150);
        // Colour and size reach the home items only after the launcher resumes.
        home.pause().resume();
        idle();
        TextView onDesk = DrawerTest.find(home.get().getWorkspace(), BubbleTextView.class, "Mail");
        assertEquals(0xFFFF0000, onDesk.getCurrentTextColor());
        assertEquals(labelSize * 1.5f, onDesk.getTextSize(), 0.5f);

        ((androidx.preference.SeekBarPreference) icons.findPreference("homescreen_icon_size")).setValue(130);
        home.pause().resume();
        idle();
        onDesk = DrawerTest.find(home.get().getWorkspace(), BubbleTextView.class, "Mail");
        // The expected width is 54 times 1.3 times the display density, rounded; at density 1 that
        // is round(70.2) = 70 px.
        assertEquals(Math.round(54 * 1.3f * context.getResources().getDisplayMetrics().density),
                onDesk.getCompoundDrawables()[1].getBounds().width());
    }

    @Test
    public void expandableGroupShowsItsChildrenAndTheShadowSwitchReachesTheLauncher() {
        // The launcher is opened first and kept alive, so the switch's effect can be seen on its
        // drag layer.
        TellaRia launcher = open(TellaRia.class, null);
        PreferenceFragmentCompat page = page(openDesktop(), R.id.content_base);
        int collapsed = page.getListView().getAdapter().getItemCount();
        page.findPreference("desktop_more").performClick();
        idle();
        // Expanding "desktop_more" must add exactly two rows, and "show_shadow" must be visible
        // among them.
        assertEquals(collapsed + 2, page.getListView().getAdapter().getItemCount());
        assertTrue(page.findPreference("show_shadow").isShown());
        page.findPreference("show_shadow").performClick();
        assertTrue(prefs.getBoolean("show_shadow", false));
        // Turning on "show_shadow" must give the running launcher's drag layer a background,
        // without any pause or resume.
        assertNotNull(launcher.getDragLayer().getBackground());
    }
}
