/*
 * Robolectric test of the sheet that a "pop" swipe opens to host an app widget. installWidget
 * registers a bare provider with the shadow AppWidgetManager. The test then swipes a shortcut that
 * names that provider and walks through the bind-permission round trip by hand. It checks that the
 * sheet hosts a LauncherWidgetView and stores the bound id under "widget_id". Finally it checks
 * that the edit button detaches the sheet and opens a one-row widget list.
 */
package com.tellaria.tellaria.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.android.launcher3.Launcher;
import com.android.launcher3.ShortcutInfo;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.TellaRia;
import com.tellaria.tellaria.widget.Pops;
import com.tellaria.tellaria.widget.PopsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.LauncherWidgetView;

@RunWith(RobolectricTestRunner.class)
public class PopsTest {
    // An installed app widget, the clock's.
    static AppWidgetProviderInfo installWidget(Launcher launcher) {
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");
        provider.providerInfo = new ActivityInfo();
        provider.providerInfo.applicationInfo = new ApplicationInfo();
        shadowOf(AppWidgetManager.getInstance(launcher)).addInstalledProvider(provider);
        return provider;
    }

    @Test
    public void showsShortcutsWidgetInSheetOnceBound() {
        // setup() takes the launcher through create, start and resume, so its drag layer exists
        // before the swipe.
        Launcher launcher = Robolectric.buildActivity(TellaRia.class).setup().get();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(launcher));
        AppWidgetProviderInfo provider = installWidget(launcher);
        ShortcutInfo item = new ShortcutInfo();
        item.widgetProvider = provider.provider;

        item.swipeAction = "pop";

        // With swipeAction "pop", the swipe must add the sheet for item.widgetProvider to the drag
        // layer.
        launcher.onItemSwipe(item);
        // The sheet is taken as the drag layer's last child, so onItemSwipe must attach it at once
        // rather than post it.
        Pops pops = (Pops) launcher.getDragLayer().getChildAt(launcher.getDragLayer().getChildCount() - 1);

        // Not yet allowed to bind: the sheet asks for the permission.
        pops.findViewById(R.id.pops_error_icon).performClick();
        Intent bind = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.getAction());
        // With -1 as the default, an intent that lacks the id would bind -1 and make the later
        // assertions fail.
        int id = bind.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // The shadow manager records a binding only when told to, so the test binds the id before
        // sending RESULT_OK, as happens after the user allows it.
        widgets.bindAppWidgetId(id, provider.provider);
        shadowOf(launcher).receiveResult(bind, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));

        PopsFragment fragment = (PopsFragment) launcher.getFragmentManager().findFragmentById(R.id.pops_host_view);
        assertTrue(((ViewGroup) fragment.getView()).getChildAt(0) instanceof LauncherWidgetView);
        // The default of -2 keeps "nothing stored" apart from the -1 used above for a missing
        // extra.
        assertEquals(id, PreferenceManager.getDefaultSharedPreferences(launcher).getInt("widget_id", -2));

        // Edit: the sheet closes and the widget list opens to pick another one.
        pops.findViewById(R.id.pops_edit).performClick();
        assertNull(pops.getParent());
        // The list has exactly one row, the single provider that installWidget added.
        assertEquals(1, ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().getCount());
    }
}
