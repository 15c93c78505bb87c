/*
 * A desktop icon settings screen: an IconPreview above a DesktopIconSettingsFragment. The preview
 * is built from six settings: icon size, label visibility, two-line labels, text color, text size
 * and shadow. It is rebuilt on every shared-preference change while the activity is alive, with
 * the listener registered in onCreate and removed in onDestroy.
 */
package com.tellaria.tellaria.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.tellaria.tellaria.R;
import com.tellaria.tellaria.views.IconPreview;

import unnamed.DesktopIconSettingsFragment;
import unnamed.PrefsUtil;
import unnamed.SettingsBaseActivity;
import unnamed.SettingsReader;
import unnamed.ThemeUtils;

public class DesktopPreview extends SettingsBaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    public IconPreview previewView;

    private void updatePreview() {
        // A stored size of 100 gives a scale of 70f, and 50 gives 35f.
        float scale = 0.7f * PrefsUtil.getIntWithFallback(getBaseContext(), "homescreen_icon_size", 100);
        boolean showLabel = SettingsReader.isDesktopShowIconLabel(getBaseContext());
        boolean twoLine = SettingsReader.isDesktopTwoLines(getBaseContext());
        int color = ThemeUtils.getDesktopTextColor(getBaseContext());
        // A stored text size of 100 gives 15f.
        float textSize = 0.15f * PrefsUtil.getIntWithFallback(getBaseContext(), "desktop_icon_text_size", 100);
        boolean shadow = SettingsReader.isDesktopShadow(getBaseContext());
        previewView.update(scale, showLabel, twoLine, color, textSize, shadow);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.icon_preview);
        setToolbarTitle(R.string.icon_label);

        previewView = findViewById(R.id.icon_preview_view);
        // The preview is filled before the listener is registered, so it starts from the stored
        // values.
        updatePreview();

        PrefsUtil.getPrefs(getBaseContext()).registerOnSharedPreferenceChangeListener(this);

        getSupportFragmentManager().beginTransaction().replace(
                R.id.preference_content, new DesktopIconSettingsFragment()
        ).commit();

    }

    @Override
    public void onDestroy() {
        PrefsUtil.getPrefs(getBaseContext()).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Every key change re-reads all six values, not only the one that changed.
        updatePreview();
    }
}
