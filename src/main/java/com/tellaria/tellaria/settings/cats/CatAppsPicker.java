/*
 * Lets the user choose which installed apps belong to one drawer group, shown as a checked list of
 * every app sorted by AppInfoComparator. The group arrives through the static currentGroup, which
 * must be set before the activity starts, or onCreate finishes at once. Taps only change two
 * pending lists, added and removed, which isChecked layers over the group's saved items. The save
 * menu item writes these lists through the launcher's model writer and refreshes the app views,
 * while finishing any other way clears them in onPause.
 */
package com.tellaria.tellaria.settings.cats;

import android.content.ComponentName;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.allapps.AppInfoComparator;
import com.android.launcher3.allapps.search.DefaultAppSearchAlgorithm;
import com.tellaria.tellaria.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppPickerHolder;
import unnamed.DrawerGroup;
import unnamed.DrawerGroupItem;
import unnamed.SettingsBaseActivity;

public class CatAppsPicker extends SettingsBaseActivity {

    /**
     * Shared through the static setter and getter; CatsManager.openGroup sets it just before
     * starting this activity.
     */
    public static DrawerGroup currentGroup;
    public AppsAdapter adapter;
    /**
     * Raised only when an already saved app is unchecked; onPause forwards it to the launcher once
     * and clears it.
     */
    public boolean restartRequired;
    public Launcher launcher;
    /**
     * Pending edits not yet in the database, matched with ComponentName.equals; resetSelections
     * clears both lists together.
     */
    public ArrayList<ComponentName> addedComponents = new ArrayList<>();
    public ArrayList<ComponentName> removedComponents = new ArrayList<>();

    public static void setCurrentGroup(DrawerGroup group) {
        currentGroup = group;
    }

    public static DrawerGroup getCurrentGroup() {
        return currentGroup;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a group there is nothing to show, so the activity closes before inflating any
        // view.
        if (currentGroup == null) {
            finish();
            return;
        }
        setContentView(R.layout.recyclerview);
        setTitle(currentGroup.name);
        launcher = LauncherAppState.getInstance(getApplicationContext()).getLauncher();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AppsAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is what onOptionsItemSelected matches; it is created with the add string and
        // then retitled to save.
        MenuItem item = menu.add(0, 1, 0, R.string.add);
        item.setTitle(R.string.save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // Pending edits are written before finish, so the reset that onPause runs on
                // finishing only clears lists that are already saved.
                adapter.saveChanges();
                finish();
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving without saving drops the pending edits; a screen that is only backgrounded keeps
        // them. A restart request is handed to the launcher once, then reset.
        if (isFinishing()) adapter.resetSelections();
        if (restartRequired) {
            launcher.setRestart(true);
            restartRequired = false;
        }
    }

    class AppsAdapter extends RecyclerView.Adapter<AppPickerHolder> {

        public List<AppInfo> apps;

        public AppsAdapter() {
            // Every app from the search algorithm, sorted once here; adapter positions index into
            // this list for the adapter's whole life.
            apps = DefaultAppSearchAlgorithm.getAllApps(getBaseContext());
            Collections.sort(apps, new AppInfoComparator(getBaseContext()));
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        @Override
        public AppPickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.shortcut_picker_item, null);
            final AppPickerHolder viewHolder = new AppPickerHolder(layout);
            // The position is looked up at click time, so it stays correct if rows are rebound.
            layout.setOnClickListener((View v) -> toggleItem(viewHolder.getAdapterPosition()));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(AppPickerHolder holder, final int position) {
            holder.titleView.setText(apps.get(position).title);
            holder.iconView.setImageBitmap(apps.get(position).iconBitmap);
            holder.checkBox.setChecked(isChecked(apps.get(position).getTargetComponent()));
        }

        /**
         * Pending additions win, then pending removals, then saved membership. Example: an app
         * saved in the group that is also in removedComponents reads false, and an app in no list
         * reads false.
         */
        public boolean isChecked(ComponentName app) {
            ArrayList<ComponentName> cmps = getGroupComponents();
            for (int i = 0; i < addedComponents.size(); i++) {
                if (listContainsComponent(addedComponents, app)) {
                    return true;
                }
            }
            for (int i = 0; i < removedComponents.size(); i++) {
                if (containsComponent(removedComponents, app)) {
                    return false;
                }
            }
            for (int i = 0; i < cmps.size(); i++) {
                if (listContainsComponent(cmps, app)) {
                    return true;
                }
            }
            return false;
        }

        public final void toggleItem(int position) {
            ComponentName app = apps.get(position).getTargetComponent();

            // uncheck an item that is currently checked
            if (isChecked(app)) {
                // removes from added items and not saved in database
                if (addedComponents.contains(app)) {
                    // A pending addition is simply dropped, because nothing was stored for it and
                    // no restart is needed.
                    addedComponents.remove(app);
                } else { // add to removed components if it is already saved in database
                    // A saved app is queued for removal, and only this case flags a restart.
                    removedComponents.add(app);
                    restartRequired = true;
                }
            } else {
                // if it is already listed as removed remove it first
                if (removedComponents.contains(app)) {
                    removedComponents.remove(app);
                }
                // add to added items if not already in the group
                if (!listContainsComponent(getGroupComponents(), app)) {
                    // Skipped for a saved app that was queued for removal: re-checking it only
                    // cancels the removal, because it is still in the group.
                    addedComponents.add(app);
                }
            }
            // Rebinds just this row so its checkbox shows the new isChecked result.
            notifyItemChanged(position);
        }

        public final void saveChanges() {
            if (!addedComponents.isEmpty()) {
                // Each pending addition becomes a new DrawerGroupItem holding only its component,
                // written under the current group.
                for (int i = 0; i < addedComponents.size(); i++) {
                    DrawerGroupItem item = new DrawerGroupItem();
                    item.componentName = addedComponents.get(i);
                    launcher.getModelWriter().addDrawerGroupItemToDatabase(item, currentGroup);
                }
            }

            if (!removedComponents.isEmpty()) {
                // repeat the pass until nothing more is removed, at most five times
                for (int t = 0; t < 5; t++) {
                    int c = 0;
                    for (int i = 0; i < currentGroup.items.size(); i++) {
                        for (int j = 0; j < removedComponents.size(); j++) {
                            if (currentGroup.items.get(i).componentName.equals(removedComponents.get(j))) {
                                // remove from list
                                launcher.getModelWriter().removeDrawerGroupItemFromDatabase(currentGroup.items.get(i).id);
                                // After the removal, i-- keeps the loop on the item that shifted
                                // into index i. The break stops comparing the removed item against
                                // the rest of removedComponents.
                                currentGroup.items.remove(i);
                                c++;
                                i--;
                                break;
                            }
                        }
                    }
                    if (c == 0) {
                        break;
                    }
                }
            }
            try {
                // Refresh failures are logged and swallowed, so the caller still finishes after
                // saving.
                reloadLauncherApps();
            } catch (Exception e) {
                Log.e("catrel", "rel", e);
            }
        }

        public final void resetSelections() {
            // Only the pending lists are reset; the group's saved items are untouched.
            addedComponents.clear();
            removedComponents.clear();
        }

        public final ArrayList<ComponentName> getGroupComponents() {
            // A fresh list is built on each call from currentGroup.items, so it reflects the
            // removals made by saveChanges.
            ArrayList<ComponentName> componentNames = new ArrayList<>();
            for (DrawerGroupItem item : currentGroup.items) {
                componentNames.add(item.componentName);
            }
            return componentNames;
        }

        public final boolean listContainsComponent(ArrayList<ComponentName> components, ComponentName component) {
            for (int i = 0; i < components.size(); i++) {
                if (components.get(i).equals(component)) {
                    return true;
                }
            }
            return false;
        }

        public final boolean containsComponent(ArrayList<ComponentName> cmps, ComponentName find) {
            for (int i = 0; i < cmps.size(); i++) {
                if (cmps.get(i).equals(find)) {
                    return true;
                }
            }
            return false;
        }

        public final void reloadLauncherApps() {
            // A paged drawer refreshes its paged view; otherwise the apps view reloads by this
            // group's order and the apps are resorted. Both paths end with launcher.reloadApps.
            if (launcher.isPaged) {
                launcher.getPagedAppsView().refreshApps();
            } else {
                launcher.getAppsView().relIfNed(currentGroup.order);
                launcher.getAppsView().reloadApps(currentGroup.order);
                launcher.resortApps();
            }
            launcher.reloadApps();
        }
    }
}
