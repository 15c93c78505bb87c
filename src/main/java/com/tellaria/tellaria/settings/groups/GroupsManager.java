/*
 * Manages the list of app categories: adding named categories, adding a work profile group, and
 * reordering by drag. Groups come from the launcher's GroupLoader when a launcher is running,
 * otherwise from one built lazily by getGroupLoader. Every add or move writes to the loader at
 * once and sets changed; onPause then reloads the loader and the launcher drawer once and resets
 * the flag, so the drawer catches up when the screen loses focus.
 */
package com.tellaria.tellaria.settings.groups;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.compat.UserManagerCompat;
import com.tellaria.tellaria.R;

import java.util.Collections;
import java.util.List;

import unnamed.AppGroupInfo;
import unnamed.GroupLoader;
import unnamed.GroupsAdapter;
import unnamed.SettingsBaseActivity;

public class GroupsManager extends SettingsBaseActivity
{
    public List<GroupsAdapter.GroupItem> groupItems;
    public GroupsAdapter adapter;
    public Launcher launcher;
    public boolean changed = false;
    
    public ItemTouchHelper touchHelper;
    
    
    /**
     * Builds a one-line name field inside a dialog; the add button passes that field to
     * addCategory, and cancel just closes.
     */
    public final void showAddCategoryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.new_category);
        EditText editText = new EditText(this);
        editText.setLines(1);
        editText.setMaxLines(1);
        editText.setHint(R.string.category_name);
        builder.setView(editText);
        builder.setPositiveButton(R.string.add, (dialog, which) -> addCategory(editText, dialog, which));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    /**
     * Named from the work tab string and given type 1; invalidateOptionsMenu makes
     * onPrepareOptionsMenu re-check workHidden so the work item can be dropped.
     */
    public final void addWorkGroup() {
        AppGroupInfo groupInfo = new AppGroupInfo();
        groupInfo.name = getResources().getString(R.string.all_apps_work_tab);
        // Position equals the current group count, so the new group goes to the end: with 3 groups
        // it gets position 3.
        groupInfo.position = getGroupLoader().groups.size();
        groupInfo.type = 1;
        getGroupLoader().addGroup(groupInfo);
        adapter.addItem(groupInfo);
        changed = true;
        invalidateOptionsMenu();
    }

    public final void addCategory(EditText editText, DialogInterface dialog, int id) {
        AppGroupInfo groupInfo = new AppGroupInfo();
        // The name is taken exactly as typed, so an empty field still adds a category with an
        // empty name.
        groupInfo.name = editText.getText().toString();
        groupInfo.position = getGroupLoader().groups.size();
        groupInfo.type = 2;
        getGroupLoader().addGroup(groupInfo);
        adapter.addItem(groupInfo);
        changed = true;
    }

    public GroupLoader groupLoader;
    /**
     * Creates and reloads a loader from the base context only on first use when onCreate did not
     * take the launcher's; later calls return the same instance.
     */
    public GroupLoader getGroupLoader() {
        if (groupLoader == null) {
            groupLoader = new GroupLoader(getBaseContext());
            groupLoader.reload();
        }
        return groupLoader;
    }

    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    // Persists the current list order as group positions
    public void saveOrder() {
        // Rewrites every group's position as its index in groupItems and updates each in the
        // loader, so a single swap rewrites the whole list.
        for (int i = 0; i < groupItems.size(); i++) {
            groupItems.get(i).group.position = i;
            getGroupLoader().updateGroup(groupItems.get(i).group);
        }
        changed = true;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.recyclerview);
        setToolbarTitle(R.string.app_categories);
        Context context = getBaseContext();
        launcher = LauncherAppState.getInstance(context).getLauncher();
        // Copies the base activity's darkTheme into this class's own field of the same name, which
        // onCreateOptionsMenu reads for the icon choice.
        darkTheme = super.darkTheme;
        if(launcher != null) groupLoader = launcher.getGroupLoader();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GroupsAdapter(this);
        recyclerView.setAdapter(adapter);
        
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder uViewHolder) {
                // Only vertical drags are enabled and no swipe directions, so onSwiped never has
                // work to do.
                return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
            }
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // A drag across several rows arrives as one call per step: moving row 0 to row 2
                // swaps 0 with 1, then 1 with 2, saving the order after each.
                Collections.swap(groupItems, source.getAdapterPosition(), target.getAdapterPosition());
                adapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
                saveOrder();
                return true;
            }
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int p2) {}
        };
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
    }
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        int icon = darkTheme ? R.drawable.ic_add : R.drawable.ic_add_grey;
        menu.add(0, 1, 0, R.string.add).setIcon(icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        
        return true;
    }
    
    // Offers the work profile group only when a work profile exists and it is not yet hidden
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if(menu.findItem(2) != null) {
            if(getGroupLoader().workHidden) menu.removeItem(2);
        } else {
            // getUserProfiles includes the main user, so a count above one means at least one more
            // profile exists.
            if(UserManagerCompat.getInstance(getBaseContext()).getUserProfiles().size() > 1) {
              if(!getGroupLoader().workHidden) menu.add(0, 2, 0, R.string.work_profile_toggle_label).setIcon(R.drawable.ic_corp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }
        
        return super.onPrepareOptionsMenu(menu);
    }
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case 1:
                showAddCategoryDialog();
                return true;
            case 2:
                addWorkGroup();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    public boolean darkTheme;
    
    @Override
    public void onPause()
    {
        super.onPause();
        // Runs only if something was added or moved since the last pause, so a batch of edits
        // reloads the loader and drawer once.
        if(changed) {
            groupLoader.reload();
            if (launcher != null) launcher.reloadDrawer();
            changed = false;
        }
    }
}
