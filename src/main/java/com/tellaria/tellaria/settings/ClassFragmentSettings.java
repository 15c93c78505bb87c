/*
 * A generic host activity that shows any Fragment class named in its launching intent, under a
 * title resource. createIntent packs the class name under "fragment" and the title under "title".
 * onCreate reads them from the intent on first start, or from its own saved-state keys after
 * recreation. It then instantiates the class reflectively, which needs a public no-argument
 * constructor, and shows the fragment.
 */
package com.tellaria.tellaria.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import unnamed.SettingsBaseActivity;

public class ClassFragmentSettings extends SettingsBaseActivity {
    public String fragmentName;
    public int titleResId;
    public static Intent createIntent(Context packageContext, Class<?> fragment, int title) {
        Intent i = new Intent();
        i.setClass(packageContext, ClassFragmentSettings.class);
        i.putExtra("fragment", fragment.getCanonicalName());
        i.putExtra("title", title);
        return i;
    }

    /**
     * These keys for the saved state differ from the intent extra names, so both sets must be kept
     * as they are.
     */
    public final String fragmentKey = "id.fragment";
    public final String titleKey = "id.title";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            fragmentName = getIntent().getStringExtra("fragment");
            titleResId = getIntent().getIntExtra("title", 0);
        } else {
            fragmentName = savedInstanceState.getString(fragmentKey);
            titleResId = savedInstanceState.getInt(titleKey);
        }

        try {
            Fragment fragment = (Fragment) Class.forName(fragmentName).newInstance();
            showFragment(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The title is 0 when the intent carried no "title" extra.
        setToolbarTitle(titleResId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(fragmentKey, fragmentName);
        outState.putInt(titleKey, titleResId);
    }
}
