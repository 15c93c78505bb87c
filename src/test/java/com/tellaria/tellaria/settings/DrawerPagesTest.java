/*
 * Robolectric tests click preference rows on the drawer, desktop and drawer-icon settings pages
 * and check what each click starts or changes. Page fragments are hosted by ClassFragmentSettings,
 * whose intent names the fragment class and a title string, and are found in the R.id.content_base
 * container. Started intents are read back in order from the host's shadow, and some are then
 * launched themselves to check the screen they open.
 */
package com.tellaria.tellaria.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.preference.PreferenceFragmentCompat;

import com.tellaria.tellaria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DrawerSettingsFragment;
import unnamed.FolderSettingsFragment;
import unnamed.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class DrawerPagesTest {
    @Test
    public void drawerPageOpensItsRows() {
        Context app = RuntimeEnvironment.getApplication();
        // setup() runs the activity through create, start and resume, so the fragment named in the
        // intent is attached before it is looked up.
        ClassFragmentSettings host = Robolectric.buildActivity(ClassFragmentSettings.class,
                ClassFragmentSettings.createIntent(app, DrawerSettingsFragment.class, R.string.app_drawers)).setup().get();
        PreferenceFragmentCompat page = (PreferenceFragmentCompat) host.getSupportFragmentManager().findFragmentById(R.id.content_base);
        page.findPreference("hidden_apps").performClick();
        // getNextStartedActivity removes each intent from the queue as it reads it, so every click
        // is checked against the intent it started and not an earlier one.
        assertEquals(HiddenApps.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        page.findPreference("preview_drawer").performClick();
        assertEquals(DrawerPreview.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        page.findPreference("drawer_folder_pref").performClick();
        Intent folders = shadowOf(host).getNextStartedActivity();
        // Launching the third intent in a fresh host shows that it opens the folder settings
        // fragment inside the same host type.
        ClassFragmentSettings labels = Robolectric.buildActivity(ClassFragmentSettings.class, folders).setup().get();
        assertTrue(labels.getSupportFragmentManager().findFragmentById(R.id.content_base) instanceof FolderSettingsFragment);
    }

    @Test
    public void desktopPageOpensIconPreviewThatFollowsItsPage() {
        Context app = RuntimeEnvironment.getApplication();
        ClassFragmentSettings host = Robolectric.buildActivity(ClassFragmentSettings.class,
                ClassFragmentSettings.createIntent(app, DesktopSettingsFragment.class, R.string.desktop)).setup().get();
        PreferenceFragmentCompat page = (PreferenceFragmentCompat) host.getSupportFragmentManager().findFragmentById(R.id.content_base);
        page.findPreference("preview_desktop").performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(DesktopPreview.class.getName(), open.getComponent().getClassName());
        // The preview is built from the intent the click produced, so it gets whatever the desktop
        // page put on it.
        DesktopPreview preview = Robolectric.buildActivity(DesktopPreview.class, open).setup().get();
        PreferenceFragmentCompat icons = (PreferenceFragmentCompat) preview.getSupportFragmentManager().findFragmentById(R.id.preference_content);
        // The click flips the stored label value, and the preview view is checked right after with
        // no relaunch, so it has to follow the change while running.
        icons.findPreference("desktop_show_icon_label").performClick();
        assertFalse(preview.previewView.showLabels);
    }

    @Test
    public void drawerIconPageRestylesPreview() {
        // Built without an intent, the drawer preview starts with labels shown.
        DrawerPreview preview = Robolectric.buildActivity(DrawerPreview.class).setup().get();
        assertTrue(preview.previewView.showLabels);
        PreferenceFragmentCompat page = (PreferenceFragmentCompat) preview.getSupportFragmentManager().findFragmentById(R.id.preference_content);
        page.findPreference("drawer_show_icon_label").performClick();
        // Read with a default of true, the value comes back false only if the click wrote it.
        assertFalse(PrefsUtil.getBoolean(preview, "drawer_show_icon_label", true));
        assertFalse(preview.previewView.showLabels);
    }
}
