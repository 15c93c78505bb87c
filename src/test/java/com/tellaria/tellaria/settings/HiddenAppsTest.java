/*
 * Tests that the hidden-apps screen sorts apps by label, saves ticked rows when the activity
 * pauses, and honours its search toggle and reset menu items. install puts a package with one
 * exported main activity into the shadow package manager, and a matching LauncherActivityInfo into
 * the shadow LauncherApps for a profile, so the app shows up in both kinds of lookup; other test
 * classes reuse it.
 */
package com.tellaria.tellaria.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Process;
import android.os.UserHandle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellaria.tellaria.R;
import com.tellaria.tellaria.allapps.HiddenSpace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Collections;

import unnamed.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class HiddenAppsTest {
    public static void install(String pkg, String label) {
        install(pkg, label, Process.myUserHandle());
    }

    // ... as an app of the given profile.
    static void install(String pkg, String label, UserHandle user) {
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
        // LauncherActivityInfo has no public constructor, so it is built reflectively from an
        // internal record holding the activity, an incremental-install state that is not loading
        // with progress 1, and the profile.
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context),
                ClassParameter.from(LauncherActivityInfoInternal.class,
                        new LauncherActivityInfoInternal(ai, new IncrementalStatesInfo(false, 1f, 0), user)));
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(user, info);
    }

    @Test
    public void ticksAreSavedOnPauseAndMenuTogglesSearchAndResets() {
        // Zeta is installed first, so Alpha can only come out on top if the screen sorts by label
        // rather than by install order.
        install("org.example.zeta", "Zeta");
        // Alpha is a personal app whose user handle, as one read from a parcel, is an equal but other object.
        Parcel parcel = Parcel.obtain();
        // Writing the running handle into a parcel and reading it back from position 0 gives a
        // UserHandle equal to Process.myUserHandle() but a separate instance, so the app must be
        // matched to its profile by value.
        Process.myUserHandle().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        install("org.example.alpha", "Alpha", new UserHandle(parcel));
        ActivityController<HiddenApps> controller = Robolectric.buildActivity(HiddenApps.class).setup();
        HiddenApps screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The list only creates child views after a measure and layout pass; 1000 by 2000 pixels
        // is room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView first = list.getChildAt(0).findViewById(R.id.shortcut_title);
        assertTrue(first.getText().toString().toLowerCase().endsWith("alpha"));

        list.getChildAt(0).performClick();
        controller.pause();
        // Stored entries are ComponentName.toString() values, which combine the package and class
        // name.
        assertEquals(Collections.singleton("ComponentInfo{org.example.alpha/org.example.alpha.Main}"),
                PrefsUtil.getStringSet(screen, "hidden_apps_set"));

        HiddenSpace space = Robolectric.buildActivity(HiddenSpace.class).setup().get();
        assertEquals(1, space.adapter.getItemViewType(0));

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.show_in_search));
        assertTrue(PrefsUtil.getBoolean(screen, "hidden_show_in_search", false));
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.reset_hidden));
        // Reset clears the ticks on screen, and the second pause then writes the empty set.
        controller.pause();
        assertTrue(PrefsUtil.getStringSet(screen, "hidden_apps_set").isEmpty());
    }
}
