/*
 * Runs as a Robolectric test. It registers every MAIN/LAUNCHER activity with the shadow
 * LauncherApps, then starts either the app's own launcher activity or the class named by the
 * "activity" system property. It drains the main looper and prints the visible view tree. For a
 * Launcher, it also opens the app drawer, waits for it to load and prints that tree. print walks
 * the tree depth first, indenting each level by two more spaces.
 */
package com.tellaria.tellaria;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the launcher activity the way the system does, through the manifest's
 * MAIN/LAUNCHER intent, or the activity named by -Dactivity=CLASS, and prints what its screen shows; for the
 * launcher, then also what its app drawer shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // As the system's LauncherApps service does, it lists the device's MAIN/LAUNCHER activities.
        for (ResolveInfo ri : context.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            // LauncherActivityInfo has no public constructor, so it is built by reflection around
            // a LauncherActivityInfoInternal. The incremental state marks each app as not loading,
            // with progress 1. Without these entries, the launcher's queries through LauncherApps
            // would find none of the apps.
            shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(),
                    ReflectionHelpers.callConstructor(LauncherActivityInfo.class, ClassParameter.from(android.content.Context.class, context),
                            ClassParameter.from(LauncherActivityInfoInternal.class, new LauncherActivityInfoInternal(
                                    ri.activityInfo, new IncrementalStatesInfo(false, 1f, 0), Process.myUserHandle()))));
        }
        // An empty value selects the default launcher path. A value starting with "." is relative
        // to the app package: ".Foo" becomes the package name followed by ".Foo".
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            // Setting the resolved component gives the intent the exact class name that
            // Class.forName loads below.
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        } else {
            intent = new Intent().setClassName(context, name.startsWith(".") ? context.getPackageName() + name : name);
        }
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Runs main-thread work posted during setup, so views filled after creation appear in the
        // dump.
        ShadowLooper.idleMainLooper();
        System.out.println("=== " + cls.getName() + " shows:");
        print(activity.getWindow().getDecorView(), "");
        if (activity instanceof com.android.launcher3.Launcher) {
            ((com.android.launcher3.Launcher) activity).showAppsView(false, false);
            // Advances the main looper one more second, so drawer loading that was delayed or
            // posted has run before printing.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            System.out.println("=== its app drawer shows:");
            print(((com.android.launcher3.Launcher) activity).getAppsView(), "");
        }
    }

    /**
     * Skips any view that is not VISIBLE, together with its whole subtree. Each printed line gives
     * the view's simple class name and, when the id resolves, its resource entry name. A non-empty
     * TextView adds its quoted text; otherwise a content description is added in brackets.
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // An id with no resource entry, such as a generated one, throws NotFoundException;
                // the id is then left off the line.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) { }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        } else if (view.getContentDescription() != null) {
            line.append(" [").append(view.getContentDescription()).append(']');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
