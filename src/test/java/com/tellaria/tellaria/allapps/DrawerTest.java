package com.tellaria.tellaria.allapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.allapps.search.DefaultAppSearchAlgorithm;
import com.android.launcher3.folder.FolderIcon;
import com.google.android.material.tabs.TabLayout;
import com.tellaria.tellaria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.AppGroupInfo;
import unnamed.FolderLoader;
import unnamed.GroupLoader;
import unnamed.GroupMember;
import unnamed.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private Launcher launcher;

    static void install(String pkg, String label) {
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo ai = new ActivityInfo();
        ai.packageName = pkg;
        ai.name = pkg + ".Main";
        ai.nonLocalizedLabel = label;
        ai.exported = true;
        ai.applicationInfo = new ApplicationInfo();
        ai.applicationInfo.packageName = pkg;
        ai.applicationInfo.nonLocalizedLabel = label;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai.applicationInfo;
        pi.activities = new ActivityInfo[]{ai};
        shadowOf(context.getPackageManager()).installPackage(pi);
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context),
                ClassParameter.from(LauncherActivityInfoInternal.class,
                        new LauncherActivityInfoInternal(ai, new IncrementalStatesInfo(false, 1f, 0), Process.myUserHandle())));
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), info);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void collect(View v, Class<? extends TextView> type, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (type.isInstance(v)) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
    }

    static List<String> labels(View root, Class<? extends TextView> type) {
        List<TextView> views = new ArrayList<>();
        collect(root, type, views);
        List<String> out = new ArrayList<>();
        for (TextView t : views) if (t.getText().length() > 0) out.add(t.getText().toString());
        return out;
    }

    static TextView find(View root, Class<? extends TextView> type, String label) {
        List<TextView> views = new ArrayList<>();
        collect(root, type, views);
        for (TextView t : views) if (label.contentEquals(t.getText())) return t;
        throw new AssertionError(label + " not shown");
    }

    @Before
    public void setUp() {
        install("com.example.mail", "Mail");
        install("com.example.camera", "Camera");
        install("com.example.calendar", "Calendar");
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
    }

    @Test
    public void drawerShowsInstalledAppsAndLaunchesOnTap() {
        launcher.showAppsView(false, false);
        idle();
        AppsPagedView pages = launcher.findViewById(R.id.apps_pages_pane);
        assertEquals(1, pages.getPageCount());
        assertEquals(List.of("Calendar", "Camera", "Mail"), labels(pages, BubbleTextView.class));
        find(pages, BubbleTextView.class, "Camera").performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.camera", "com.example.camera.Main"), started.getComponent());
        launcher.showAppsView(false, false);
        assertEquals(List.of("Camera"), labels(launcher.findViewById(R.id.predictions_row), BubbleTextView.class));
    }

    @Test
    public void groupsGiveTabsFoldersComeFirstHiddenAppsStayOut() {
        Context ctx = RuntimeEnvironment.getApplication();
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Main");
        PrefsUtil.putStringSet2(ctx, "hidden_apps_set", Set.of("ComponentInfo{com.example.calendar/com.example.calendar.Main}"));
        FolderLoader folders = new FolderLoader(ctx);
        FolderInfo folder = new FolderInfo();
        folder.title = "Tools";
        folders.addFolder(folder);
        for (AppInfo app : DefaultAppSearchAlgorithm.getAllApps(ctx)) {
            if (app.componentName.getPackageName().equals("com.example.camera")) folders.addToFolder(app.makeShortcut(), folder);
        }
        GroupLoader groups = new GroupLoader(ctx);
        AppGroupInfo all = new AppGroupInfo();
        all.name = "All";
        groups.addGroup(all);
        AppGroupInfo mine = new AppGroupInfo();
        mine.name = "Mine";
        mine.type = 2;
        mine.position = 1;
        groups.addGroup(mine);
        GroupMember member = new GroupMember();
        member.componentName = mail;
        member.user = Process.myUserHandle();
        groups.addMember(member, mine);

        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.showAppsView(false, false);
        idle();
        AppsPagedView pages = launcher.findViewById(R.id.apps_pages_pane);
        TabLayout tabs = launcher.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Mine", tabs.getTabAt(1).getText().toString());
        assertEquals(2, pages.getPageCount());
        ViewGroup first = ((com.android.launcher3.CellLayout) pages.getPageAt(0)).getShortcutsAndWidgets();
        assertTrue(first.getChildAt(0) instanceof FolderIcon);
        assertEquals(List.of("Mail"), labels(first, BubbleTextView.class));
        tabs.getTabAt(1).select();
        assertEquals(1, pages.getCurrentPage());
        assertEquals(List.of("Mail"), labels(pages.getPageAt(1), BubbleTextView.class));
        launcher.findViewById(R.id.drawer_search_icon).performClick();
        assertEquals(View.VISIBLE, launcher.getFloatingSearch().getVisibility());
    }

    @Test
    public void drawerSearchBarFiltersApps() {
        launcher.showAppsView(false, false);
        idle();
        ((EditText) launcher.findViewById(R.id.container_search_drawer)).setText("ca");
        idle();
        View results = launcher.findViewById(R.id.apps_list_view);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(List.of("Calendar", "Camera"), labels(results, BubbleTextView.class));
        ((EditText) launcher.findViewById(R.id.container_search_drawer)).setText("");
        idle();
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void floatingSearchFiltersLaunchesAndSaysNotFound() {
        launcher.showAppsView(true, true);
        idle();
        FloatingSearch search = launcher.getFloatingSearch();
        assertEquals(View.VISIBLE, search.getVisibility());
        ((EditText) search.findViewById(R.id.flos_input)).setText("mai");
        idle();
        View results = search.findViewById(R.id.flos_recycler_view);
        assertEquals(List.of("Mail"), labels(results, TextView.class));
        ((View) find(results, TextView.class, "Mail").getParent()).performClick();
        assertEquals("com.example.mail", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        ((EditText) search.findViewById(R.id.flos_input)).setText("zzz");
        idle();
        assertTrue(labels(results, TextView.class).contains(launcher.getString(R.string.activity_not_found)));
    }
}
