/*
 * Opens the app drawer settings screen by loading DrawerSettingsFragment under the app drawers
 * title.
 */
package com.tellaria.tellaria.settings;

import android.os.Bundle;

import com.tellaria.tellaria.R;

import unnamed.SettingsBaseActivity;

public class Drawer extends SettingsBaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFragment(new DrawerSettingsFragment(),R.string.app_drawers);
    }

}
