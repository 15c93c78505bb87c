package com.tellaria.tellaria.settings;

import android.os.Bundle;

import com.tellaria.tellaria.R;

import unnamed.BaseSettingsActivity;

/**
 * Settings screen that hosts GesturesSettingsFragment under the gestures title.
 */
public class Gestures extends BaseSettingsActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFragment(new GesturesSettingsFragment(),R.string.gestures);
    }

}
