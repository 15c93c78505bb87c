package com.tellaria.tellaria.pickers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellaria.tellaria.R;
import com.tellaria.tellaria.settings.HiddenAppsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    @Test
    public void appsPickerReturnsTheTappedApp() {
        HiddenAppsTest.install("org.example.zeta", "Zeta");
        HiddenAppsTest.install("org.example.alpha", "Alpha");
        AppsPicker picker = Robolectric.buildActivity(AppsPicker.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("org.example.alpha/.Main", shadowOf(picker).getResultIntent().getComponent().flattenToShortString());
    }

    @Test
    public void activitiesPickerReturnsAnActivityOrAShortcut() throws Exception {
        HiddenAppsTest.install("org.example.alpha", "Alpha");
        ActivitiesPicker picker = Robolectric.buildActivity(ActivitiesPicker.class,
                new Intent().putExtra("shortcutDrop", false)).setup().get();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        ExpandableListView list = picker.getExpandableListView();
        int group = 0;
        while (!"org.example.alpha".equals(((ActivitiesAdapter.ActivityGroup) list.getExpandableListAdapter().getGroup(group)).packageInfo.packageName)) group++;
        picker.onChildClick(list, null, group, 0, 0);
        assertEquals("org.example.alpha/.Main", shadowOf(picker).getResultIntent().getComponent().flattenToShortString());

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
