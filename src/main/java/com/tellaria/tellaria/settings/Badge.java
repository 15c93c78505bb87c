/*
 * A badge settings screen: a live BadgeIconPreview above a BadgeFragment of preferences. While the
 * activity lives, it listens to the shared preferences, and every change rebuilds the preview from
 * the badge, extracted_colors and badge_color keys. Registration in onCreate and unregistration in
 * onDestroy must stay paired.
 */
package com.tellaria.tellaria.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.tellaria.tellaria.R;
import com.tellaria.tellaria.views.BadgeIconPreview;

import unnamed.PrefsUtil;
import unnamed.SettingsBaseActivity;

public class Badge extends SettingsBaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    public BadgeIconPreview badgePreview;

    public final void updatePreview() {
        boolean styleBadge = PrefsUtil.getBoolean(getBaseContext(), "badge", false);
        boolean extractColor = PrefsUtil.getBoolean(getBaseContext(), "extracted_colors", false);
        // When badge_color is unset, the given ARGB int is used.
        int color = PrefsUtil.getIntWithFallback(getBaseContext(), "badge_color", -12417291);
        badgePreview.setBadgeConfig(styleBadge, extractColor, color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.badge_icon_preview);
        setToolbarTitle(R.string.badges);

        badgePreview = findViewById(R.id.icon_preview_view);
        // The preview is filled before the listener is registered, so it shows the stored state
        // from the first frame.
        updatePreview();

        PrefsUtil.getPrefs(getBaseContext()).registerOnSharedPreferenceChangeListener(this);

        getSupportFragmentManager().beginTransaction().replace(
                R.id.preference_content, new BadgeActivity.BadgeFragment()
        ).commit();

    }

    @Override
    public void onDestroy() {
        PrefsUtil.getPrefs(getBaseContext()).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A badge_type change also refreshes the badge type. Every key, including that one, then
        // re-reads the three badge values.
        if (key.equals("badge_type")) badgePreview.refreshBadgeType();
        updatePreview();
    }
}
