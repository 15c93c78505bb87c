/*
 * Robolectric tests for the app and activity pickers. Packages are installed through
 * HiddenAppsTest.install, the picker activity is built, and its list is laid out by hand so rows
 * exist. A row is then clicked and the activity's result intent is checked. The activities picker
 * returns either a bare component or shortcut extras (intent plus name), depending on whether the
 * "shortcutDrop" extra is false or absent.
 */
package com.tellaria.tellaria.pickers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellaria.tellaria.R;
import com.tellaria.tellaria.allapps.DrawerTest;
import com.tellaria.tellaria.settings.HiddenAppsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    @Test
    public void appsPickerReturnsTheTappedApp() {
        // Zeta is installed before Alpha, so a click on row 0 that returns Alpha shows the list is
        // ordered by label, not by install order.
        HiddenAppsTest.install("org.example.zeta", "Zeta");
        HiddenAppsTest.install("org.example.alpha", "Alpha");
        AppsPicker picker = Robolectric.buildActivity(AppsPicker.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // Robolectric runs no layout pass here, so measuring and laying out at 1000x2000 is needed
        // before getChildAt(0) finds a row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // flattenToShortString writes the class relative to the package, so
        // "org.example.alpha/.Main" is the Main activity of Alpha.
        assertEquals("org.example.alpha/.Main", shadowOf(picker).getResultIntent().getComponent().flattenToShortString());
    }

    @Test
    public void activitiesPickerReturnsAnActivityOrAShortcut() throws Exception {
        HiddenAppsTest.install("org.example.alpha", "Alpha");
        // Gm (org.example.gm) also has an activity of a package whose name begins with its own: org.example.gms.Main.
        HiddenAppsTest.install("org.example.gm", "Gm");
        // The shadow's mutable package info is changed in place, so the picker sees two activities
        // for Gm.
        PackageInfo gm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("org.example.gm");
        // The copy keeps the original's fields, such as its application; only the class name
        // changes to one in another package.
        ActivityInfo other = new ActivityInfo(gm.activities[0]);
        other.name = "org.example.gms.Main";
        gm.activities = new ActivityInfo[]{gm.activities[0], other};
        ActivitiesPicker picker = Robolectric.buildActivity(ActivitiesPicker.class,
                new Intent().putExtra("shortcutDrop", false)).setup().get();
        // The picker fills its groups off the main thread, so the test sleeps a fixed 500 ms and
        // then idles the main looper to deliver them.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        ExpandableListView list = picker.getExpandableListView();
        // The groups are scanned until Alpha's package is found; if it were missing, getGroup
        // would run past the end.
        int group = 0;
        while (!"org.example.alpha".equals(((ActivitiesAdapter.ActivityGroup) list.getExpandableListAdapter().getGroup(group)).packageInfo.packageName)) group++;
        // Gm's group, after Alpha's: activity names lose their own package's prefix only.
        list.expandGroup(group + 1);
        // Children get views only after layout. "Main" is Gm's own activity with its prefix
        // removed, while "org.example.gms.Main" keeps its full name: "org.example.gm" is a string
        // prefix of it but not its package.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        DrawerTest.find(list, TextView.class, "Main");
        DrawerTest.find(list, TextView.class, "org.example.gms.Main");
        // Child 0 of Alpha's group is its Main activity; with "shortcutDrop" false, the result
        // carries the component directly.
        picker.onChildClick(list, null, group, 0, 0);
        assertEquals("org.example.alpha/.Main", shadowOf(picker).getResultIntent().getComponent().flattenToShortString());

        // Without the extra, the same click gives a shortcut: the launch intent in
        // EXTRA_SHORTCUT_INTENT and the app label in EXTRA_SHORTCUT_NAME. The same group index is
        // reused, since the same packages are listed.
        ActivitiesPicker shortcuts = Robolectric.buildActivity(ActivitiesPicker.class).setup().get();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        shortcuts.onChildClick(shortcuts.getExpandableListView(), null, group, 0, 0);
        Intent result = shadowOf(shortcuts).getResultIntent();
        assertEquals("org.example.alpha/.Main",
                ((Intent) result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().flattenToShortString());
        assertEquals("Alpha", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    }
}
