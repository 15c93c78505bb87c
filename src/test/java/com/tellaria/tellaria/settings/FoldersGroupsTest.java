/*
 * Robolectric tests walk the folder and app-group settings screens end to end. They add fake
 * launcher apps, create folders and groups through menus and dialogs, and pick members in the apps
 * pickers. They then read back what was saved with FolderLoader and GroupLoader. Helpers register
 * apps with the shadow LauncherApps, lay out a RecyclerView so a row can be clicked, inflate the
 * drawer preference page, add a named group and choose an item from a row's popup menu. Saved
 * folders and groups carry over between the pickers a test opens, so later assertions depend on
 * the counts left by earlier steps.
 */
package com.tellaria.tellaria.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.os.UserManager;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.FolderInfo;
import com.google.android.material.tabs.TabLayout;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.settings.folders.FolderSettings;
import com.tellaria.tellaria.settings.folders.FoldersAppsPicker;
import com.tellaria.tellaria.settings.folders.FoldersManager;
import com.tellaria.tellaria.settings.groups.GroupAppsPicker;
import com.tellaria.tellaria.settings.groups.GroupsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppGroupInfo;
import unnamed.FolderLoader;
import unnamed.GroupLoader;
import unnamed.PrefsUtil;

/**
 * All tests run on a 400dp wide, 1400dp tall screen configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class FoldersGroupsTest {
    /**
     * The application context is used to reach LauncherApps, to build the loaders and to write
     * preferences.
     */
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Registers one launchable activity, named pkg + ".Main" and labelled with the package name,
     * for the current user. For "com.appa" the component is com.appa/com.appa.Main, which is what
     * the folder and group assertions compare against.
     */
    void addApp(String pkg) {
        ActivityInfo ai = new ActivityInfo();
        ai.packageName = pkg;
        ai.name = pkg + ".Main";
        ai.nonLocalizedLabel = pkg;
        ai.applicationInfo = new ApplicationInfo();
        ai.applicationInfo.packageName = pkg;
        // The constructor is reached by reflection around a LauncherActivityInfoInternal that
        // holds the activity info, an incremental state that is not loading with progress 1, and
        // the current user.
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context),
                ClassParameter.from(LauncherActivityInfoInternal.class, new LauncherActivityInfoInternal(ai, new IncrementalStatesInfo(false, 1f, 0), Process.myUserHandle())));
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), info);
    }

    /**
     * findViewHolderForAdapterPosition finds rows only once they are laid out. The list is
     * therefore measured and given a 1000 by 4000 pixel box first, so the rows clicked have bound
     * holders.
     */
    void clickRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void folderAppearance() {
        FolderSettings screen = Robolectric.buildActivity(FolderSettings.class).setup().get();
        // Runs posted main-looper work before the tabs and fragments are read.
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabCount());
        // The first fragment in the manager is taken as the style page that holds folder_type.
        PreferenceFragmentCompat style = (PreferenceFragmentCompat) screen.getSupportFragmentManager().getFragments().get(0);
        ListPreference type = style.findPreference("folder_type");
        // callChangeListener runs the listener as a user choice would, and setValue then stores
        // "1". setValue alone does not call the listener.
        type.callChangeListener("1");
        type.setValue("1");
        // With type "1", the preview container gets the halfBlack color and the folder preview is
        // drawn expanded.
        assertEquals(context.getColor(R.color.halfBlack), ((ColorDrawable) screen.findViewById(R.id.preview_container).getBackground()).getColor());
        assertTrue(screen.folderPreview.expanded);
        // Writing the preference directly, not through the page, still turns the preview's labels
        // off, so the preview follows stored changes.
        PrefsUtil.putBoolean(context, "folder_txt", false);
        assertFalse(screen.folderPreview.showLabels);

        // With two lines, the sixth label's second line is the rest of the cut app name.
        PrefsUtil.putBoolean(context, "folder_txt", true);
        PrefsUtil.putBoolean(context, "folder_two_lines", true);
        List<String> texts = new ArrayList<>();
        // The Canvas subclass records each drawText string in drawing order instead of painting
        // it, so the labels can be checked by index.
        screen.folderPreview.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        String appName = context.getString(R.string.app_name);
        assertEquals(appName.substring(0, 4), texts.get(5));
        assertEquals(appName.substring(4), texts.get(6));
    }

    @Test
    public void drawerFolders() {
        // Installs eleven apps, com.appa through com.appk ('a' plus 0 to 10).
        for (int i = 0; i < 11; i++) addApp("com.app" + (char) ('a' + i));
        PreferenceScreen page = drawerPage();
        page.findPreference("drawer_folders").performClick();
        // The preference started FoldersManager, and its intent is taken from the application's
        // shadow and launched.
        FoldersManager manager = Robolectric.buildActivity(FoldersManager.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Menu item 2 opens the name dialog, whose view is the EditText for the folder title.
        shadowOf(manager).clickMenuItem(2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Games");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        PreferenceFragmentCompat list = (PreferenceFragmentCompat) manager.getSupportFragmentManager().findFragmentById(R.id.content_base);
        assertEquals("Games", list.getPreferenceScreen().getPreference(0).getTitle().toString());
        list.getPreferenceScreen().getPreference(0).performClick();
        Intent open = shadowOf(manager).getNextStartedActivity();
        FoldersAppsPicker picker = Robolectric.buildActivity(FoldersAppsPicker.class, open).setup().get();
        RecyclerView apps = picker.findViewById(R.id.recycler_view);
        // All eleven rows are ticked, but the eleventh pick is refused with the Pro toast, which
        // is why the saved folder holds 10 apps.
        for (int i = 0; i < 11; i++) clickRow(apps, i);
        assertEquals(context.getString(R.string.pro_for_folders), ShadowToast.getTextOfLatestToast());
        // Menu item 2 saves the picks, and a new FolderLoader then reads them back.
        shadowOf(picker).clickMenuItem(2);

        FolderLoader loader = new FolderLoader(context);
        loader.load();
        FolderInfo folder = loader.folders.get(0);
        assertEquals("Games", folder.title);
        assertEquals(10, folder.contents.size());
        assertEquals(new ComponentName("com.appa", "com.appa.Main"), folder.contents.get(0).getTargetComponent());

        // Untick one, leave the screen and come back (e.g. screen off), and save; then delete the folder.
        ActivityController<FoldersAppsPicker> paused = Robolectric.buildActivity(FoldersAppsPicker.class, open).setup();
        // This unticks com.appa. The pause, stop, start, resume cycle has to keep that change,
        // since the save after it leaves 9 apps.
        clickRow(paused.get().findViewById(R.id.recycler_view), 0);
        paused.pause().stop().start().resume();
        shadowOf(paused.get()).clickMenuItem(2);
        loader.load();
        assertEquals(9, loader.folders.get(0).contents.size());
        // Untick several, the last among them, in an order that does not follow the folder's.
        picker = Robolectric.buildActivity(FoldersAppsPicker.class, open).setup().get();
        apps = picker.findViewById(R.id.recycler_view);
        // The folder now holds com.appb to com.appj, and the rows run from com.appa. Rows 2, 9 and
        // 1 therefore untick com.appc, com.appj and com.appb, which leaves com.appd to com.appi:
        // six apps, with com.appd first.
        clickRow(apps, 2);
        clickRow(apps, 9);
        clickRow(apps, 1);
        shadowOf(picker).clickMenuItem(2);
        loader.load();
        assertEquals(6, loader.folders.get(0).contents.size());
        assertEquals(new ComponentName("com.appd", "com.appd.Main"), loader.folders.get(0).contents.get(0).getTargetComponent());
        picker = Robolectric.buildActivity(FoldersAppsPicker.class, open).setup().get();
        // Menu item 1 asks to delete the folder, and confirming and idling removes it, so no
        // folders are left.
        shadowOf(picker).clickMenuItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        loader.load();
        assertTrue(loader.folders.isEmpty());

        // The drawer-folder settings page opens through its intent action.
        shadowOf(manager).clickMenuItem(1);
        // The started intent is resolved through the package manager to check which activity its
        // action reaches.
        ResolveInfo settings = context.getPackageManager().resolveActivity(shadowOf(manager).getNextStartedActivity(), 0);
        assertEquals("com.tellaria.tellaria.settings.folders.ShortcutSettings", settings.activityInfo.name);

        // Recreated after process death, the picker has no folder and closes.
        FoldersAppsPicker.folderInfo = null;
        assertTrue(Robolectric.buildActivity(FoldersAppsPicker.class, open).setup().get().isFinishing());
    }

    // The app drawer page's entries, as its fragment inflates them (in a settings screen).
    PreferenceScreen drawerPage() {
        // The FolderSettings activity serves only as the inflation context. No fragment is
        // attached, so the returned rows rely on their own click handling.
        FolderSettings host = Robolectric.buildActivity(FolderSettings.class).setup().get();
        return new PreferenceManager(host).inflateFromResource(host, R.xml.preference_drawer, null);
    }

    /**
     * This is static so that other tests can reuse it. Menu item 1 opens the name dialog, and
     * idling after the positive click lets posted work finish before the next step.
     */
    public static void addGroup(GroupsManager manager, String name) {
        shadowOf(manager).clickMenuItem(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens the options popup on a row, then calls the popup's click listener directly with the
     * item found by id.
     */
    void rowMenu(RecyclerView rows, int position, int item) {
        rows.layout(0, 0, 1000, 4000);
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.options).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void appGroups() {
        addApp("com.appa");
        addApp("com.appb");
        FolderLoader folders = new FolderLoader(context);
        FolderInfo folder = new FolderInfo();
        folder.setTitle("Games");
        // The Games folder is saved directly so that the group picker can offer it as a member.
        folders.addFolder(folder);

        // Behind the lock, the entry only offers Pro.
        drawerPage().findPreference("app_groups").performClick();
        // The locked entry shows a buy-Pro dialog and starts no activity.
        assertEquals(context.getString(R.string.buy_pro), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Adds a profile with user id 10 named "work", after which the groups table holds a work
        // tab group.
        shadowOf(context.getSystemService(UserManager.class)).addProfile(0, 10, "work", 0);
        // The manager is built directly, past the Pro lock that stops the drawer entry.
        ActivityController<GroupsManager> controller = Robolectric.buildActivity(GroupsManager.class).setup();
        GroupsManager manager = controller.get();
        addGroup(manager, "Social");
        addGroup(manager, "Tools");
        shadowOf(manager).clickMenuItem(2);
        RecyclerView rows = manager.findViewById(R.id.recycler_view);
        rowMenu(rows, 2, R.id.ren_cat);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("Work tools");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // ItemTouchHelper keeps its callback in the private mCallback field. Calling onMove on it
        // moves row 1 onto row 2 as a drag would, without touch events.
        ItemTouchHelper.Callback drag = ReflectionHelpers.getField(manager.touchHelper, "mCallback");
        drag.onMove(rows, rows.findViewHolderForAdapterPosition(1), rows.findViewHolderForAdapterPosition(2));
        rowMenu(rows, 1, R.id.delete_cat);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        rows.layout(0, 0, 1000, 4000);
        // Row 1 opens the apps picker for Social, as the read-back below shows.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        ActivityController<GroupAppsPicker> groupPicker = Robolectric.buildActivity(GroupAppsPicker.class, shadowOf(manager).getNextStartedActivity()).setup();
        GroupAppsPicker picker = groupPicker.get();
        RecyclerView apps = picker.findViewById(R.id.recycler_view);
        // Row 0 is the Games folder and row 1 is com.appa, which matches the member order asserted
        // later.
        clickRow(apps, 0);
        // A pick outlasts leaving the screen and coming back.
        groupPicker.pause().stop().start().resume();
        // This pick comes after the lifecycle cycle, so finding both picks saved shows the first
        // was kept across it.
        clickRow(apps, 1);
        // Menu item 1 saves the group's members.
        shadowOf(picker).clickMenuItem(1);
        controller.pause();

        GroupLoader loader = new GroupLoader(context);
        // reload reads the groups table back from storage.
        loader.reload();
        // The table starts with the all-apps group.
        assertEquals(3, loader.groups.size());
        // Type 0 marks the all-apps group, and type 1 marks the work tab group.
        assertEquals(0, loader.groups.valueAt(0).type);
        AppGroupInfo social = loader.groups.valueAt(1);
        assertEquals("Social", social.name);
        assertEquals(2, social.members.size());
        // A folder member is stored as a ComponentName with "#PEAR_FOLDER" as the package and the
        // folder id as the class name.
        assertEquals(new ComponentName("#PEAR_FOLDER", "" + folder.id), social.members.get(0).componentName);
        assertEquals(new ComponentName("com.appa", "com.appa.Main"), social.members.get(1).componentName);
        assertEquals(context.getString(R.string.all_apps_work_tab), loader.groups.valueAt(2).name);
        assertEquals(1, loader.groups.valueAt(2).type);
        assertTrue(loader.workHidden);

        // With three members, untick the middle, the last and the first, in that order.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        picker = Robolectric.buildActivity(GroupAppsPicker.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        // Row 2 is com.appb, which makes three members.
        clickRow(picker.findViewById(R.id.recycler_view), 2);
        shadowOf(picker).clickMenuItem(1);
        loader.reload();
        assertEquals(3, loader.groups.valueAt(1).members.size());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        picker = Robolectric.buildActivity(GroupAppsPicker.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        apps = picker.findViewById(R.id.recycler_view);
        clickRow(apps, 1);
        clickRow(apps, 2);
        clickRow(apps, 0);
        shadowOf(picker).clickMenuItem(1);
        loader.reload();
        assertEquals(0, loader.groups.valueAt(1).members.size());
    }
}
