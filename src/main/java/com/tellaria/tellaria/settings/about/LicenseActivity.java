package com.tellaria.tellaria.settings.about;

import android.os.Bundle;

import com.tellaria.tellaria.R;

import unnamed.SettingsBaseActivity;

/**
 * The licences of the libraries the app is built with.
 */
public class LicenseActivity extends SettingsBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.license);
        setToolbarTitle(R.string.license);
    }
}
