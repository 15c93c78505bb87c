/*
 * Lets the user mark apps as hidden from a sorted list of all apps, with one checkbox row per app.
 * Apps whose user differs from the current process user are tracked in a separate work set; both
 * sets hold component name strings. The sets are edited in memory and written to hidden_apps_set
 * and hidden_apps_work on every pause, after which the launcher reloads its apps. A menu toggles
 * whether hidden apps appear in search and can reset both sets. When opened with the space extra,
 * leaving by back or up reopens the hidden space.
 */
package com.tellaria.tellaria.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.allapps.AppInfoComparator;
import com.android.launcher3.allapps.search.DefaultAppSearchAlgorithm;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.allapps.HiddenSpace;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.SettingsBaseActivity;
import unnamed.HiddenAppsSettings;
import unnamed.PickerItemViewHolder;
import unnamed.PrefsUtil;

public class HiddenAppsActivity extends SettingsBaseActivity {

    public HiddenAppsAdapter hiddenAppsAdapter;
    // Set when this screen was opened from the hidden space, which is reopened on leaving
    public boolean openHiddenSpace = false;

    /**
     * Clears the flag after starting the hidden space, so it opens at most once even if both the
     * back and up paths run.
     */
    public final void openHiddenSpaceIfRequested() {
        if (openHiddenSpace) {
            startActivity(new Intent(getBaseContext(), HiddenSpace.class));
            openHiddenSpace = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Starts the hidden space before the default back handling finishes this screen.
        openHiddenSpaceIfRequested();
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.recyclerview);
        setToolbarTitle(R.string.hidden_apps);
        if (darkTheme) {
            final Toolbar toolbar = findViewById(R.id.tool_base);
            toolbar.setPopupTheme(R.style.PopupMenu_Dark);
        }

        openHiddenSpace = getIntent().getBooleanExtra("space", false);

        RecyclerView appsList = findViewById(R.id.recycler_view);
        appsList.setHasFixedSize(true);
        appsList.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
        hiddenAppsAdapter = new HiddenAppsAdapter();
        appsList.setAdapter(hiddenAppsAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.hidden, menu);

        boolean showInSearch = HiddenAppsSettings.showInSearch(this);
        // The item's title names the action it will take: hide when search currently shows hidden
        // apps, show otherwise.
        menu.findItem(R.id.show_in_search).setTitle(showInSearch ? R.string.hide_app_search : R.string.show_app_search);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                openHiddenSpaceIfRequested();
                return true;
            case R.id.reset_hidden:
                resetHiddenApps();
                return true;
            case R.id.show_in_search:
                // Flips the stored flag and refreshes the launcher's floating search if present.
                // It then rebuilds the menu so the item's title flips too.
                PrefsUtil.putBoolean(this, "hidden_show_in_search", !HiddenAppsSettings.showInSearch(this));
                Launcher launcher = LauncherAppState.getInstance(getBaseContext()).getLauncher();
                if (launcher != null && launcher.getFloatingSearch() != null) {
                    launcher.getFloatingSearch().onAppsUpdated();
                }
                invalidateOptionsMenu();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause keeps toggles however the screen is left, and each save makes the
        // launcher reload its apps.
        hiddenAppsAdapter.saveHiddenApps(getBaseContext());
    }

    /**
     * Clears both sets in memory only; they are written out at the next onPause.
     */
    public final void resetHiddenApps() {
        hiddenAppsAdapter.getHiddenApps().clear();
        hiddenAppsAdapter.getHiddenWorkApps().clear();
        hiddenAppsAdapter.notifyDataSetChanged();
    }

    public class HiddenAppsAdapter extends RecyclerView.Adapter<PickerItemViewHolder> {

        /**
         * Field initialisers run before the constructor body, so the list is filled first and then
         * sorted there.
         */
        public List<AppInfo> apps = DefaultAppSearchAlgorithm.getAllApps(getBaseContext());
        public Set<String> hiddenApps, hiddenWorkApps;
        public Launcher launcher;

        public HiddenAppsAdapter() {
            Collections.sort(apps, new AppInfoComparator(getBaseContext()));

            // Stored sets are copied into new HashSets that the adapter edits; a null or empty
            // stored set gives an empty one.
            Set<String> loadedHiddenApps = PrefsUtil.getStringSet(getBaseContext(), "hidden_apps_set");
            hiddenApps = new HashSet<>();
            if (loadedHiddenApps != null && !loadedHiddenApps.isEmpty()) {
                hiddenApps.addAll(loadedHiddenApps);
            }

            Set<String> loadedHiddenWorkApps = PrefsUtil.getStringSet(getBaseContext(), "hidden_apps_work");
            hiddenWorkApps = new HashSet<>();
            if (loadedHiddenWorkApps != null && !loadedHiddenWorkApps.isEmpty()) {
                hiddenWorkApps.addAll(loadedHiddenWorkApps);
            }

            launcher = LauncherAppState.getInstance(getBaseContext()).getLauncher();
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        @Override
        public PickerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v;
            PickerItemViewHolder viewHolder;
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shortcut_picker_item, null);
            viewHolder = new PickerItemViewHolder(v);
            // The position is read from the holder at click time, not captured at bind time, so it
            // follows later item moves.
            v.setOnClickListener(v1 -> toggleHidden(viewHolder.getAdapterPosition()));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(PickerItemViewHolder holder, int position) {
            holder.title.setText(apps.get(position).title);
            holder.icon.setImageBitmap(apps.get(position).iconBitmap);
            // An app counts as work when its user handle differs from this process's user; this
            // check decides which set is consulted.
            holder.checkBox.setChecked(isHidden(apps.get(position).getTargetComponent().toString(), !Process.myUserHandle().equals(apps.get(position).user)));
        }

        public boolean isHidden(String name, boolean isWork) {
            if (isWork) {
                return hiddenWorkApps.contains(name);
            } else {
                return hiddenApps.contains(name);
            }
        }

        /**
         * Flips membership in the set that matches the app's user: a name already present is
         * removed and an absent one is added. Only that row is then rebound.
         */
        public void toggleHidden(int pos) {
            String name = apps.get(pos).getTargetComponent().toString();
            boolean isWork = !Process.myUserHandle().equals(apps.get(pos).user);

            if (isWork) {
                if (hiddenWorkApps.contains(name)) {
                    hiddenWorkApps.remove(name);
                } else {
                    hiddenWorkApps.add(name);
                }
            } else {
                if (hiddenApps.contains(name)) {
                    hiddenApps.remove(name);
                } else {
                    hiddenApps.add(name);
                }
            }
            notifyItemChanged(pos);
        }

        /**
         * Writes both sets, then asks the launcher, if one exists, to reload its apps so the new
         * hidden state takes effect.
         */
        public void saveHiddenApps(Context context) {
            PrefsUtil.putStringSet(context, "hidden_apps_set", hiddenApps);
            PrefsUtil.putStringSet(context, "hidden_apps_work", hiddenWorkApps);

            if (launcher != null) {
                launcher.reloadApps();
            }
        }

        public Set<String> getHiddenApps() { return hiddenApps; }

        public Set<String> getHiddenWorkApps() { return hiddenWorkApps; }
    }
}
