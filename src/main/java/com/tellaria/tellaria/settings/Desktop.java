package com.tellaria.tellaria.settings;

import android.os.Bundle;

import com.tellaria.tellaria.R;

import unnamed.SettingsBaseActivity;

/**
 * Settings screen that hosts DesktopSettingsFragment under the desktop title.
 */
public class Desktop extends SettingsBaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFragment(new DesktopSettingsFragment(),R.string.desktop);
    }
}
