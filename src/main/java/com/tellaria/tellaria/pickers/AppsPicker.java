/*
 * Shows a list of apps to choose from. It puts the recyclerview layout into the base activity's
 * content area, titles the toolbar, and attaches a vertical LinearLayoutManager and an AppsAdapter
 * built with this activity.
 */
package com.tellaria.tellaria.pickers;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellaria.tellaria.R;

import unnamed.AppsAdapter;
import unnamed.SettingsBaseActivity;

public class AppsPicker extends SettingsBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.recyclerview);
        setToolbarTitle(R.string.profile_choose_app);
        RecyclerView appsList = findViewById(R.id.recycler_view);
        // A fixed size tells the RecyclerView that changes to its items do not change its own
        // bounds, so it need not lay itself out again for them.
        appsList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        appsList.setLayoutManager(linearLayoutManager);
        AppsAdapter appsAdapter = new AppsAdapter(this);
        appsList.setAdapter(appsAdapter);
    }

}
