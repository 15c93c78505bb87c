/*
 * An app drawer icon settings screen: an IconPreview above a DrawerPreferencesFragment. The
 * preview is built from the drawer's icon size, label visibility, two-line labels, text color,
 * text size and shadow. It is rebuilt on every shared-preference change while the activity is
 * alive, with the listener registered in onCreate and removed in onDestroy.
 */
package com.tellaria.tellaria.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.android.launcher3.util.Themes;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.views.IconPreview;

import unnamed.DrawerPreferencesFragment;
import unnamed.PrefsUtil;
import unnamed.SettingsBaseActivity;
import unnamed.SettingsReader;

public class DrawerPreview extends SettingsBaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    public IconPreview previewView;

    private void updatePreview() {
        // A stored drawer icon size of 100 gives a scale of 70f.
        float scale = 0.7f * PrefsUtil.getIntWithFallback(getBaseContext(), "drawer_icon_size", 100);
        boolean showLabel = SettingsReader.isDrawerShowIconLabel(getBaseContext());
        boolean twoLine = SettingsReader.isDrawerTwoLines(getBaseContext());
        // The label color comes from Themes.allAppsDrawerTextColor rather than from a stored
        // preference.
        int color = Themes.allAppsDrawerTextColor(getBaseContext());
        // A stored text size of 100 gives 15f.
        float textSize = 0.15f * PrefsUtil.getIntWithFallback(getBaseContext(), "drawer_icon_text_size", 100);
        boolean shadow = SettingsReader.isDrawerShadow(getBaseContext());
        previewView.update(scale, showLabel, twoLine, color, textSize, shadow);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.icon_preview);
        setToolbarTitle(R.string.icon_label);

        previewView = findViewById(R.id.icon_preview_view);
        updatePreview();

        PrefsUtil.getPrefs(getBaseContext()).registerOnSharedPreferenceChangeListener(this);

        getSupportFragmentManager().beginTransaction().replace(
                R.id.preference_content, new DrawerPreferencesFragment()
        ).commit();
    }

    @Override
    public void onDestroy() {
        PrefsUtil.getPrefs(getBaseContext()).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Every key change re-reads all six values.
        updatePreview();
    }
}
