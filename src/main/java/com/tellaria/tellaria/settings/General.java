/*
 * Opens the general settings screen by loading GeneralSettingsFragment under the general title.
 */
package com.tellaria.tellaria.settings;

import android.os.Bundle;

import com.tellaria.tellaria.R;

import unnamed.SettingsBaseActivity;

public class General extends SettingsBaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFragment(new GeneralSettingsFragment(),R.string.general);
    }
}
