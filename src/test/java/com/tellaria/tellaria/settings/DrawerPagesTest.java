package com.tellaria.tellaria.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.preference.PreferenceFragmentCompat;

import com.tellaria.tellaria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class DrawerPagesTest {
    @Test
    public void drawerIconPageRestylesPreview() {
        DrawerPreview preview = Robolectric.buildActivity(DrawerPreview.class).setup().get();
        assertTrue(preview.previewView.showLabels);
        PreferenceFragmentCompat page = (PreferenceFragmentCompat) preview.getSupportFragmentManager().findFragmentById(R.id.preference_content);
        page.findPreference("drawer_show_icon_label").performClick();
        assertFalse(PrefsUtil.getBoolean2(preview, "drawer_show_icon_label", true));
        assertFalse(preview.previewView.showLabels);
    }
}
