/*
 * Robolectric tests of the launcher's app drawer. Three fake apps are installed before each test
 * and a Launcher is built. Tests drive it through showAppsView, taps, long presses and search
 * fields, then read what is shown by walking the visible views. Several tests first write folders,
 * groups, hidden apps or settings, then build a fresh Launcher so that state is read at startup.
 * idle advances the main looper by half a second, so posted and delayed drawer work has finished
 * before the assertions.
 */
package com.tellaria.tellaria.allapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.android.launcher3.AppInfo;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.CellLayout;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherModel;
import com.android.launcher3.LauncherSettings;
import com.android.launcher3.allapps.search.DefaultAppSearchAlgorithm;
import com.android.launcher3.folder.FolderIcon;
import com.google.android.material.tabs.TabLayout;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.home.HomeTouchTest;
import com.tellaria.tellaria.settings.ClassFragmentSettings;
import com.tellaria.tellaria.settings.FoldersGroupsTest;
import com.tellaria.tellaria.settings.HiddenApps;
import com.tellaria.tellaria.settings.groups.GroupsManager;

import org.junit.Before;
import com.tellaria.tellaria.settings.HiddenAppsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.AppGroupInfo;
import unnamed.DrawerSettingsFragment;
import unnamed.FolderLoader;
import unnamed.GroupLoader;
import unnamed.GroupMember;
import unnamed.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Replaced by tests that change stored state, so later assertions read the new instance.
     */
    private Launcher launcher;

    /**
     * Moves the main looper's clock ahead 500 ms and runs everything due in that span. Work
     * delayed longer stays queued.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Depth-first collector that stops at any view not VISIBLE, so nothing inside a hidden
     * container is collected. isInstance also matches subclasses: type TextView also picks up
     * BubbleTextView and FolderIcon.
     */
    static void collect(View v, Class<? extends TextView> type, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (type.isInstance(v)) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
    }

    /**
     * Returns the texts in tree order and drops empty ones, so rows without a title add nothing.
     */
    static List<String> labels(View root, Class<? extends TextView> type) {
        List<TextView> views = new ArrayList<>();
        collect(root, type, views);
        List<String> out = new ArrayList<>();
        for (TextView t : views) if (t.getText().length() > 0) out.add(t.getText().toString());
        return out;
    }

    /**
     * Returns the first collected view, in tree order, whose text equals label exactly.
     * contentEquals compares against any CharSequence, including styled text. If nothing matches,
     * it throws an AssertionError naming the label.
     */
    public static TextView find(View root, Class<? extends TextView> type, String label) {
        List<TextView> views = new ArrayList<>();
        collect(root, type, views);
        for (TextView t : views) if (label.contentEquals(t.getText())) return t;
        throw new AssertionError(label + " not shown");
    }

    @Before
    public void setUp() {
        // The apps are installed before the Launcher is built, so its first app load sees all
        // three.
        HiddenAppsTest.install("com.example.mail", "Mail");
        HiddenAppsTest.install("com.example.camera", "Camera");
        HiddenAppsTest.install("com.example.calendar", "Calendar");
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
    }

    @Test
    public void drawerShowsInstalledAppsAndLaunchesOnTap() {
        launcher.showAppsView(false, false);
        idle();
        AppsPagedView pages = launcher.findViewById(R.id.apps_pages_pane);
        // Three apps fit on a single page.
        assertEquals(1, pages.getPageCount());
        // With no sort setting written, the drawer order is alphabetical by label.
        assertEquals(List.of("Calendar", "Camera", "Mail"), labels(pages, BubbleTextView.class));
        find(pages, BubbleTextView.class, "Camera").performClick();
        // The tap is checked through the intent recorded by the activity shadow; the app itself
        // never runs.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.camera", "com.example.camera.Main"), started.getComponent());
        launcher.showAppsView(false, false);
        // After launching Camera once, the predictions row shows exactly Camera.
        assertEquals(List.of("Camera"), labels(launcher.findViewById(R.id.predictions_row), BubbleTextView.class));
        // A long press starts the base's drag (the home screen shows once the finger moves) and opens the item's popup:
        // Edit opens its sheet.
        find(pages, BubbleTextView.class, "Mail").performLongClick();
        // Checked without any finger movement, so the drag must already be running after the long
        // press alone.
        assertTrue(launcher.getDragController().isDragging());
        // The popup is read from Robolectric's record of the latest PopupMenu shown.
        Menu popup = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertEquals("Edit", popup.getItem(0).getTitle().toString());
        // Runs the Edit item's handler as a tap on it would.
        popup.performIdentifierAction(popup.getItem(0).getItemId(), 0);
        EditText title = launcher.getIconSheetUtils().bottomSheet.findViewById(R.id.dialog_edit_text);
        // The edit sheet's text field starts with the app's current label.
        assertEquals("Mail", title.getText().toString());
    }

    @Test
    public void drawerFolderShowsItsTitleAndOpensToStartItsApps() {
        // The folder is stored through FolderLoader on the current launcher. A fresh Launcher is
        // then built, so the drawer reads the folder at startup.
        FolderLoader folders = new FolderLoader(launcher);
        FolderInfo folder = new FolderInfo();
        folder.title = "Tools";
        folders.addFolder(folder);
        // Only Camera's shortcut goes into the folder.
        for (AppInfo app : launcher.getApps()) if ("Camera".contentEquals(app.title)) folders.addToFolder(app.makeShortcut(), folder);
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.showAppsView(false, false);
        idle();
        View pages = launcher.findViewById(R.id.apps_pages_pane);
        // TextView also matches FolderIcon, so "Tools" is listed first. Calendar and Mail follow
        // alphabetically, and Camera no longer shows on its own.
        assertEquals(List.of("Tools", "Calendar", "Mail"), labels(pages, TextView.class));
        find(pages, FolderIcon.class, "Tools").performClick();
        // Opening the folder shows an AlertDialog; item 0 is Camera, its only member.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("com.example.camera", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void installTimeSortSetOnTheDrawerPagePutsTheNewestAppFirst() {
        // First install times are 1, 2 and 3 for mail, calendar and camera, so camera is the
        // newest.
        long time = 1;
        for (String app : List.of("mail", "calendar", "camera"))
            shadowOf(launcher.getPackageManager()).getInternalMutablePackageInfo("com.example." + app).firstInstallTime = time++;
        // Rebuilt so the launcher loads the apps with their new install times.
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ClassFragmentSettings host = Robolectric.buildActivity(ClassFragmentSettings.class, ClassFragmentSettings.createIntent(
                launcher, DrawerSettingsFragment.class, R.string.app_drawers)).setup().get();
        // The settings host places the drawer page in content_base, where it is looked up.
        PreferenceFragmentCompat page = (PreferenceFragmentCompat) host.getSupportFragmentManager().findFragmentById(R.id.content_base);
        ((ListPreference) page.findPreference("drawer_sort_mode")).setValue("1");
        // Setting the ListPreference's value writes "1" to drawer_sort_mode, as a user pick would.
        // The launcher built before the change then lists Camera, Calendar, Mail, newest first,
        // without being rebuilt.
        launcher.showAppsView(false, false);
        idle();
        assertEquals(List.of("Camera", "Calendar", "Mail"), labels(launcher.findViewById(R.id.apps_pages_pane), BubbleTextView.class));
    }

    @Test
    public void groupsGiveTabsFoldersComeFirstHiddenAppsStayOut() {
        // All state is written through the application context before any launcher exists.
        Context ctx = RuntimeEnvironment.getApplication();
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Main");
        // Hidden apps are stored as ComponentName strings of the form
        // "ComponentInfo{package/class}"; here Calendar is hidden.
        PrefsUtil.putStringSet(ctx, "hidden_apps_set", Set.of("ComponentInfo{com.example.calendar/com.example.calendar.Main}"));
        FolderLoader folders = new FolderLoader(ctx);
        FolderInfo folder = new FolderInfo();
        folder.title = "Tools";
        folders.addFolder(folder);
        // Apps come straight from the search helper, since no launcher is running yet.
        for (AppInfo app : DefaultAppSearchAlgorithm.getAllApps(ctx)) {
            if (app.componentName.getPackageName().equals("com.example.camera")) folders.addToFolder(app.makeShortcut(), folder);
        }
        GroupLoader groups = new GroupLoader(ctx);
        // Group "Mine", at tab position 1, holds Mail and the Tools folder. "Third", at position
        // 2, holds only Camera.
        AppGroupInfo mine = group(groups, "Mine", 1);
        member(groups, mine, mail);
        // A folder member is a ComponentName whose package is "#PEAR_FOLDER" and whose class name
        // is the folder id as a string.
        member(groups, mine, new ComponentName("#PEAR_FOLDER", "" + folder.id));
        member(groups, group(groups, "Third", 2), new ComponentName("com.example.camera", "com.example.camera.Main"));

        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.showAppsView(false, false);
        idle();
        AppsPagedView pages = launcher.findViewById(R.id.apps_pages_pane);
        TabLayout tabs = launcher.findViewById(R.id.tabs);
        // The two groups plus a first tab make three tabs.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Mine", tabs.getTabAt(1).getText().toString());
        // There is one page per tab in this setup.
        assertEquals(3, pages.getPageCount());
        // Each group starts on its own page, at its first cell, after the folders of the group before it.
        TextView cameraIcon = find(pages.getPageAt(2), BubbleTextView.class, "Camera");
        // Camera is at column 0 of page 2 even though it is the only member of its group.
        assertEquals(0, ((com.android.launcher3.CellLayout.LayoutParams) cameraIcon.getLayoutParams()).cellX);
        // Page 0 starts with the Tools folder, then shows only Mail, because Camera is inside the
        // folder and Calendar is hidden.
        ViewGroup first = ((com.android.launcher3.CellLayout) pages.getPageAt(0)).getShortcutsAndWidgets();
        assertTrue(first.getChildAt(0) instanceof FolderIcon);
        assertEquals(List.of("Mail"), labels(first, BubbleTextView.class));
        tabs.getTabAt(1).select();
        // Selecting the Mine tab moves the pager to page 1.
        assertEquals(1, pages.getCurrentPage());
        // FolderIcon is not a BubbleTextView, so the folder in Mine adds no label and only Mail is
        // listed.
        assertEquals(List.of("Mail"), labels(pages.getPageAt(1), BubbleTextView.class));
        // Tapping the drawer's search icon shows the floating search.
        launcher.findViewById(R.id.drawer_search_icon).performClick();
        assertEquals(View.VISIBLE, launcher.getFloatingSearch().getVisibility());
    }

    // A category (type 2) at the given tab position, and an app or folder in one.
    private static AppGroupInfo group(GroupLoader groups, String name, int position) {
        AppGroupInfo group = new AppGroupInfo();
        group.name = name;
        group.type = 2;
        // Position sets the tab's place in the tab row.
        group.position = position;
        groups.addGroup(group);
        return group;
    }

    private static void member(GroupLoader groups, AppGroupInfo group, ComponentName component) {
        GroupMember member = new GroupMember();
        member.componentName = component;
        // Members are stored for the current user's handle.
        member.user = Process.myUserHandle();
        groups.addMember(member, group);
    }

    @Test
    public void categoriesKeepTheAllAppsTabAndAnEmptyOneHasItsEmptyPage() {
        // Groups are added through the GroupsManager screen, as a user would, before the launcher
        // is built.
        GroupsManager manager = Robolectric.buildActivity(GroupsManager.class).setup().get();
        FoldersGroupsTest.addGroup(manager, "Work");
        FoldersGroupsTest.addGroup(manager, "Fun");
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.showAppsView(false, false);
        idle();
        TabLayout tabs = launcher.findViewById(R.id.tabs);
        // The first tab stays "All apps" when categories exist.
        assertEquals(List.of("All apps", "Work", "Fun"), labels(tabs, TextView.class));
        AppsPagedView pages = launcher.findViewById(R.id.apps_pages_pane);
        // The all-apps page still lists every app alphabetically.
        assertEquals(List.of("Calendar", "Camera", "Mail"), labels(pages.getPageAt(0), BubbleTextView.class));
        tabs.getTabAt(1).select();
        assertEquals(1, pages.getCurrentPage());
        // Work has no members, so its page exists but shows no app labels.
        assertEquals(List.of(), labels(pages.getPageAt(1), BubbleTextView.class));
        tabs.getTabAt(2).select();
        assertEquals(2, pages.getCurrentPage());
        ((EditText) launcher.findViewById(R.id.container_search_drawer)).setText("ca");
        // Typing "ca" on a category tab searches all apps: both Calendar and Camera match.
        idle();
        assertEquals(List.of("Calendar", "Camera"), labels(launcher.findViewById(R.id.apps_list_view), BubbleTextView.class));
    }

    /**
     * Native graphics mode makes Canvas drawing produce real pixels, which the centre-pixel check
     * reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawerFolderShowsItsCustomIconAfterAReloadAndNoHomeItemChanges() {
        // A home screen item titled Mail is inserted first, so the test can check that the
        // folder's icon change leaves it untouched.
        ContentValues home = new ContentValues();
        home.put(LauncherSettings.Favorites.TITLE, "Mail");
        Uri homeItem = launcher.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, home);
        FolderInfo folder = new FolderInfo();
        folder.title = "Games";
        launcher.getFolderLoader().addFolder(folder);
        launcher.startEdit(folder);
        // A solid red 48 by 48 bitmap lets a single pixel show whether the custom icon is drawn.
        Bitmap red = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        launcher.getIconSheetUtils().applyCustomIcon(folder, new BitmapDrawable(launcher.getResources(), red), "Games");
        // Runs what the icon change queued on the model's worker looper, so it is stored before
        // the launcher is rebuilt.
        shadowOf(LauncherModel.getWorkerLooper()).idle();

        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.showAppsView(false, false);
        idle();
        // The folder is the first child of page 0.
        View icon = ((CellLayout) ((AppsPagedView) launcher.findViewById(R.id.apps_pages_pane)).getPageAt(0)).getShortcutsAndWidgets().getChildAt(0);
        // Laid out by hand so drawing covers a 48 by 48 area; the centre pixel (24, 24) must come
        // out red.
        icon.layout(0, 0, 48, 48);
        Bitmap shown = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(shown));
        assertEquals(Color.RED, shown.getPixel(24, 24));
        try (Cursor c = launcher.getContentResolver().query(homeItem, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            // The home item still has the title Mail after the drawer folder's icon changed.
            assertEquals("Mail", c.getString(c.getColumnIndex(LauncherSettings.Favorites.TITLE)));
        }
    }

    @Test
    public void drawerSearchBarFiltersApps() {
        launcher.showAppsView(false, false);
        idle();
        ((EditText) launcher.findViewById(R.id.container_search_drawer)).setText("ca");
        idle();
        View results = launcher.findViewById(R.id.apps_list_view);
        // A non-empty query shows the results list.
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(List.of("Calendar", "Camera"), labels(results, BubbleTextView.class));
        ((EditText) launcher.findViewById(R.id.container_search_drawer)).setText("");
        idle();
        // Clearing the query hides the results list again with GONE, not INVISIBLE.
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void floatingSearchFiltersLaunchesAndSaysNotFound() {
        // Opens the floating search through the same handler a gesture uses, with the action
        // "open_app_drawer_search".
        new unnamed.GestureActionHelper(launcher).handleGestureAction("open_app_drawer_search");
        idle();
        FloatingSearch search = launcher.getFloatingSearch();
        assertEquals(View.VISIBLE, search.getVisibility());
        ((EditText) search.findViewById(R.id.flos_input)).setText("mai");
        idle();
        View results = search.findViewById(R.id.flos_recycler_view);
        // Each result row holds its title TextView inside a clickable parent, which the tap below
        // targets.
        assertEquals(List.of("Mail"), labels(results, TextView.class));
        ((View) find(results, TextView.class, "Mail").getParent()).performClick();
        assertEquals("com.example.mail", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        ((EditText) search.findViewById(R.id.flos_input)).setText("zzz");
        idle();
        // A query with no match shows the not-found string as a row.
        assertTrue(labels(results, TextView.class).contains(launcher.getString(R.string.activity_not_found)));
        // A result dragged to the home screen shows its title again once the drag ends.
        ((EditText) search.findViewById(R.id.flos_input)).setText("mai");
        idle();
        HomeTouchTest.longPress((View) find(results, TextView.class, "Mail").getParent(), launcher.getWorkspace());
        // Mail's title is listed again once the drag from the long press ends.
        assertEquals(List.of("Mail"), labels(results, TextView.class));
    }

    @Test
    public void hiddenSpaceShowsHiddenAppsAndItsPlusOpensTheChooser() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Mail is hidden before the hidden space screen opens.
        PrefsUtil.putStringSet(ctx, "hidden_apps_set", Set.of("ComponentInfo{com.example.mail/com.example.mail.Main}"));
        HiddenSpace space = Robolectric.buildActivity(HiddenSpace.class).setup().get();
        View grid = space.findViewById(R.id.recycler_view);
        // Measured and laid out by hand because RecyclerView only creates its child rows during
        // layout.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        assertEquals(List.of("Mail"), labels(grid, TextView.class));
        ShadowActivity shadow = shadowOf(space);
        // Menu item id 1 is the plus. It must open HiddenApps with the boolean extra "space" set
        // to true.
        shadow.clickMenuItem(1);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(HiddenApps.class.getName(), chooser.getComponent().getClassName());
        assertTrue(chooser.getBooleanExtra("space", false));
    }
}
