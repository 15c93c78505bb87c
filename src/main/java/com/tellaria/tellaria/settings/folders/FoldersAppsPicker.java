/*
 * Lets the user edit which apps belong to one launcher folder, save that choice, or delete the
 * folder. The folder arrives through the static folderInfo that start sets just before launching,
 * and onCreate closes the screen at once when it is null. The list and its selection live in
 * FolderAppsAdapter, which the toolbar items drive: save syncs the folder contents and closes,
 * delete asks for confirmation first.
 */
package com.tellaria.tellaria.settings.folders;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.FolderInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.Utilities;
import com.tellaria.tellaria.R;

import java.util.ArrayList;

import unnamed.FolderAppsAdapter;
import unnamed.SettingsBaseActivity;

public class FoldersAppsPicker extends SettingsBaseActivity
{
    /**
     * Static so start can hand the folder across the activity launch, which carries no extras in
     * its intent.
     */
    public static FolderInfo folderInfo;
    public ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();
    public ArrayList<ShortcutInfo> selectedShortcuts = new ArrayList<>();
    public static class AppEntry {
        public ComponentName componentName;
        public boolean enabled;
        public AppEntry(ComponentName name, boolean enabled) {
            this.componentName = name;
            this.enabled = enabled;
        }
    }

    public ArrayList<AppEntry> appEntries = new ArrayList<>();
    public FolderAppsAdapter adapter;
    
    /**
     * Use this rather than a bare intent, since onCreate finishes immediately when folderInfo was
     * not set.
     */
    public static void start(Context from, FolderInfo folderInfo) {
        FoldersAppsPicker.folderInfo = folderInfo;
        from.startActivity(new Intent(from, FoldersAppsPicker.class));
    }


    public final void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.delete_folder);
        builder.setMessage(R.string.confirm_delete_folder);
        builder.setPositiveButton(R.string.delete_string, (dialog, which) -> deleteFolder(dialog, which));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    /**
     * Called from the confirm button; the adapter removes the folder, then the screen closes so it
     * no longer shows a folder that is gone.
     */
    public final void deleteFolder(DialogInterface dialog, int id) {
        adapter.deleteFolder();
        finish();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (folderInfo == null) {
            finish();
            return;
        }
        setContentLayout(R.layout.recyclerview);
        setTitle(folderInfo.title);
        
        Context context = this.getApplicationContext();
        // The running launcher is fetched from the app state once and kept in the launcher field.
        launcher = LauncherAppState.getInstance(context).getLauncher();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FolderAppsAdapter(this);
        recyclerView.setAdapter(adapter);
        // The checkPearPro result is stored once at creation and not read again anywhere in this
        // class.
        pearPro = Utilities.checkPearPro(getBaseContext());
    }
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        int icon = darkTheme ? R.drawable.ic_bin : R.drawable.ic_bin_grey;
        menu.add(0, 1, 0, R.string.delete_folder).setIcon(icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Item 2 is created with the add string, but its title is immediately replaced by the save
        // string, so the toolbar shows save.
        menu.add(0, 2, 0, R.string.add).setTitle(R.string.save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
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
                showDeleteDialog();
                return true;
            case 2:  
                // Item 1 only opens the delete confirmation; item 2 syncs the adapter's selection
                // into the folder unless saved is already true, then closes either way, after
                // which onPause clears what is left of the selection.
                if(!saved) adapter.syncFolderContents();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    public boolean pearPro = false;
    public boolean saved = false; 
    
    @Override
    public void onPause()
    {
        super.onPause();
        // Runs when the screen closes, including after save. Any selection not yet synced is dropped
        // then; a screen that is only backgrounded keeps it, as its checkboxes still show it.
        if (isFinishing()) adapter.clearSelections();
    }
    
    public Launcher launcher;
}
