/*
 * A dock settings screen: a DockPreview above a DockSettingsFragment. updatePreview gathers
 * visibility, icon count, label, search bar type, style, color, voice search, assistant button and
 * width scale, then hands them to the preview in one configure call. It runs once in onCreate and
 * again on each shared-preference change until onDestroy unregisters the listener. onCreate also
 * sets the app-wide default night mode from darkTheme.
 */
package com.tellaria.tellaria.settings;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.tellaria.tellaria.R;
import com.tellaria.tellaria.settings.DockFragment.DockSettingsFragment;
import com.tellaria.tellaria.views.DockPreview;

import unnamed.PrefsUtil;
import unnamed.SettingsBaseActivity;
import unnamed.SettingsReader;
import unnamed.ThemeUtils;

public class Dock extends SettingsBaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    public DockPreview dockPreview;

    private void updatePreview() {

        boolean toShow = SettingsReader.isDockVisible(getBaseContext());
        int iconCount = SettingsReader.getDockIconCount(getBaseContext());
        boolean showLabel = SettingsReader.isDockShowIconLabel(getBaseContext());
        int haiSearchbar = SettingsReader.getSearchbarType(getBaseContext());
        int dockStyle = SettingsReader.getDockStyle(getBaseContext());
        int color = ThemeUtils.getDockColor(getBaseContext());
        boolean voiceSearchEnabled = SettingsReader.isVoiceSearchEnabled(getBaseContext());
        boolean assist = SettingsReader.isAssistantButtonEnabled(getBaseContext());
        int widthScale = SettingsReader.getDockWidthMarginScale(getBaseContext());
        // The argument order differs from the order the locals are declared in: showLabel comes
        // before iconCount, and color before dockStyle.
        dockPreview.configure(toShow, showLabel, iconCount, haiSearchbar, color, dockStyle,
                voiceSearchEnabled, assist, widthScale);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the flag is already set when the base class's onCreate
        // runs.
        applyWindowBackground = false;
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.dock_preview);
        setToolbarTitle(R.string.dock);

        dockPreview = findViewById(R.id.dock_preview_view);
        updatePreview();

        PrefsUtil.getPrefs(getBaseContext()).registerOnSharedPreferenceChangeListener(this);

        getSupportFragmentManager().beginTransaction().replace(
                R.id.preference_content, new DockSettingsFragment()
        ).commit();

        // Follow the dark setting with the night mode
        try {
            // The default night mode passed differs by darkTheme. Only the dark branch also paints
            // the preference area black. Any exception is swallowed so the screen still opens.
            if (darkTheme) {
                AppCompatDelegate.setDefaultNightMode(2);
                findViewById(R.id.preference_content).setBackgroundColor(Color.BLACK);
            } else {
                AppCompatDelegate.setDefaultNightMode(1);
            }
        } catch (Exception ignored) { }
    }

    @Override
    public void onDestroy() {
        PrefsUtil.getPrefs(getBaseContext()).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any key change reconfigures the whole preview.
        updatePreview();
    }
}
