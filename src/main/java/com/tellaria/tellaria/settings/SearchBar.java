/*
 * Hosts a single search bar preference screen inflated from R.xml.preference_searchbar, with no
 * listeners or extra logic.
 */
package com.tellaria.tellaria.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.tellaria.tellaria.R;

import unnamed.SettingsBaseActivity;

public class SearchBar extends SettingsBaseActivity {
    /**
     * Starts this screen through an implicit intent, so the action string must match an intent
     * filter; if nothing matches, startActivity throws ActivityNotFoundException.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setAction(".settings.SearchBar");
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(new SearchBarFragment(), R.string.show_search_bar_location_title);
    }

    public static class SearchBarFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.preference_searchbar);
        }
    }
}
