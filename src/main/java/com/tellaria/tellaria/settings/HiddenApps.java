/*
 * A screen listing apps in a ShortcutPickerAdapter, where the user marks apps as hidden. The
 * adapter's selection is saved in onPause. The menu can clear all hidden personal and work apps,
 * or toggle hidden_show_in_search and push that change to the launcher's floating search. When the
 * activity is started with the "space" extra, leaving through back or the home arrow starts
 * HiddenSpace once.
 */
package com.tellaria.tellaria.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.allapps.HiddenSpace;

import unnamed.ShortcutPickerAdapter;
import unnamed.PrefsUtil;
import unnamed.SettingsBaseActivity;
import unnamed.SettingsReader;

public class HiddenApps extends SettingsBaseActivity {

    public ShortcutPickerAdapter appsAdapter;
    public boolean openHiddenSpace = false;

    /**
     * Clears the selection in memory only; it is written out by saveHiddenApps in onPause.
     */
    private void clearHiddenApps() {
        appsAdapter.hiddenApps.clear();
        appsAdapter.hiddenWorkApps.clear();
        appsAdapter.notifyDataSetChanged();
    }

    /**
     * The flag is reset after launching, so a second exit path never starts HiddenSpace twice.
     */
    public final void launchHiddenSpace() {
        if (openHiddenSpace) {
            startActivity(new Intent(getBaseContext(), HiddenSpace.class));
            openHiddenSpace = false;
        }
    }

    @Override
    public void onBackPressed() {
        // HiddenSpace is started before the back press finishes this activity.
        launchHiddenSpace();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.recyclerview);
        setToolbarTitle(R.string.hidden_apps);

        if (darkTheme) ((Toolbar) findViewById(R.id.tool_base)).setPopupTheme(R.style.PopupMenu_Dark);

        // Opened from the hidden space, which is shown again on leaving
        openHiddenSpace = getIntent().getBooleanExtra("space", false);

        RecyclerView rv = findViewById(R.id.recycler_view);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getBaseContext(), RecyclerView.VERTICAL, false));
        rv.setAdapter(
                appsAdapter = new ShortcutPickerAdapter(getBaseContext())
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.hidden, menu);
        boolean shown = SettingsReader.isHiddenShownInSearch(this);
        MenuItem show_in_search = menu.findItem(R.id.show_in_search);
        // The title names the action that would flip the current state.
        show_in_search.setTitle(shown ? R.string.hide_app_search : R.string.show_app_search);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.reset_hidden:
                clearHiddenApps();
                return true;
            case R.id.show_in_search:
                boolean shouldAppear = !SettingsReader.isHiddenShownInSearch(this);
                PrefsUtil.putBoolean(this, "hidden_show_in_search", shouldAppear);

                // The launcher may be null when it is not running, and then only the preference
                // changes.
                Launcher launcher = LauncherAppState.getInstance(getBaseContext()).getLauncher();

                if (launcher != null && launcher.getFloatingSearch() != null) {
                    launcher.getFloatingSearch().onAppsUpdated();
                }
                // Rebuilds the menu so onCreateOptionsMenu shows the new title.
                invalidateOptionsMenu();
                return true;
            case android.R.id.home:
                finish();
                // Called after finish, so HiddenSpace opens as this screen closes.
                launchHiddenSpace();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause persists toggles and resets even if the activity is later killed
        // without being destroyed.
        appsAdapter.saveHiddenApps(getBaseContext());
    }
}
