/*
 * Opens the gestures settings screen by loading GesturesSettingsFragment under the gestures title.
 */
package com.tellaria.tellaria.settings;

import android.os.Bundle;

import com.tellaria.tellaria.R;

import unnamed.SettingsBaseActivity;

public class Gestures extends SettingsBaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFragment(new GesturesSettingsFragment(),R.string.gestures);
    }

}
