/*
 * Lets the user pick the apps of one app group and commit the picks with a save action. The group
 * arrives through the static currentGroup, which setGroup must fill before the activity starts;
 * without it onCreate closes the screen. AppPickerAdapter holds the pending picks for that group:
 * save commits them and closes, while the home button closes without committing.
 */
package com.tellaria.tellaria.settings.groups;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.UserHandle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellaria.tellaria.R;

import unnamed.AppGroupInfo;
import unnamed.AppPickerAdapter;
import unnamed.SettingsBaseActivity;

public class GroupAppsPicker extends SettingsBaseActivity
{
    /**
     * Identifies an app by component and user handle, since the same component can exist under
     * more than one profile.
     */
    public static class AppEntry {
        public ComponentName componentName;
        public UserHandle user;
        public AppEntry(ComponentName name, UserHandle user) {
            this.componentName = name;
            this.user = user;
        }
    }
    public static AppGroupInfo currentGroup;
    public AppPickerAdapter adapter;

    
    public static void setGroup(AppGroupInfo groupInfo) {
        currentGroup = groupInfo;
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (currentGroup == null) {
            finish();
            return;
        }
        setContentLayout(R.layout.recyclerview);
        setTitle(currentGroup.name);
        
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
	    recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built on currentGroup, the same group whose name titles the screen.
        adapter = new AppPickerAdapter(getBaseContext(), currentGroup);  
        recyclerView.setAdapter(adapter);   
    }
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        menu.add(0, 1, 0, R.string.add).setTitle(R.string.save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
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
                // Commit must come before finish, because onPause on a finishing screen clears
                // whatever changes are still pending.
                adapter.commitChanges();
    	        finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    
    @Override
    public void onPause()
    {
        super.onPause();
        // Closing the screen discards uncommitted changes, so leaving without save loses the picks.
        // A screen that is only backgrounded keeps them, as its checkboxes still show them.
        if (isFinishing()) adapter.clearChanges();
    }
}
