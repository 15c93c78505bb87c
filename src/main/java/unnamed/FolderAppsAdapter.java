package unnamed;

import android.content.ComponentName;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.LauncherState;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.allapps.AppInfoComparator;
import com.android.launcher3.allapps.search.DefaultAppSearchAlgorithm;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.settings.folders.FoldersAppsPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter for a checklist of every installed app. Checking or unchecking only records pending
 * changes on the picker; syncFolderContents writes them to the folder.
 */
public class FolderAppsAdapter extends RecyclerView.Adapter<PickerViewHolder> {
    public FolderLoader folderLoader;
    public GroupLoader groupLoader;
    public final FoldersAppsPicker picker;
    public final List<AppInfo> allApps;

    public FolderAppsAdapter(FoldersAppsPicker picker){
        this.picker = picker;
        // get all the apps installed
        allApps = DefaultAppSearchAlgorithm.getAllApps(picker.getBaseContext());
        // sort them
        Collections.sort(allApps,new AppInfoComparator(picker.getBaseContext()));

        // Without a launcher the loader stays null and getFolderLoader creates its own on first
        // use.
        if (picker.launcher != null)
            folderLoader = picker.launcher.getFolderLoader();

    }
    @Override
    public PickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // a view for each of the items in the recycler view
        var view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shortcut_picker_item,null);
        var holder =  new PickerViewHolder(view);
        // on click listener
        view.setOnClickListener(v -> onItemClick(holder,v));
        return holder;
    }


    @Override
    public void onBindViewHolder(PickerViewHolder holder, int position) {

        // set title and icon
        holder.titleView.setText(allApps.get(position).title);
        holder.iconView.setImageBitmap(allApps.get(position).iconBitmap);

        //get component name
        var cn = allApps.get(position).getTargetComponent();

        // True when the app's user is not the current process's user. Such apps are tracked in
        // separate pending lists.
        var clickedWP = !Process.myUserHandle().equals(allApps.get(position).user);


        // if the app is going to be in the folder set the check box as checked
        holder.checkBox.setChecked(isInFolder(cn, clickedWP));


    }

    @Override
    public int getItemCount() {
        return allApps.size();
    }





    private void onItemClick(PickerViewHolder holder, View itemView) {
        // Uses the holder's current position, so a click resolves to the row now shown rather than
        // the one first bound.
        toggleItem(holder.getAdapterPosition());
    }

    //==========================Main Method for Shortcut Selection=========================================
    private void toggleItem(int position) {
        // A fresh shortcut is built per click. Its user decides which pending list it belongs to.
        var si = allApps.get(position).makeShortcut();
        var cn = si.getTargetComponent();
        var clickedWP = !Process.myUserHandle().equals(si.user);

        var prevState = isInFolder(cn, clickedWP);

        // implement free version limitations
        if (!picker.pearPro  && FoldersAppsPicker.folderInfo.contents.size() + picker.shortcuts.size() - picker.appEntries.size() + picker.selectedShortcuts.size() >= 10 && !prevState) {
            Toast.makeText(picker.getBaseContext(), R.string.pro_for_folders, Toast.LENGTH_LONG).show();
            return;
        }

        // A checked row is either a pending addition, which is simply dropped, or an item already
        // in the folder, which is queued for removal.
        if (prevState) {
            // Removing the shortcut from the selected applications
            // check if it is a personal or a workprofile shortcut
            var fromFolder = true;
            if (clickedWP) {
                if (!picker.selectedShortcuts.isEmpty()) {
                    Iterator<ShortcutInfo> iterator = picker.selectedShortcuts.iterator();
                    while (iterator.hasNext()) {
                        var shortcutInfo = iterator.next();
                        if (shortcutInfo.getTargetComponent() == si.getTargetComponent() && shortcutInfo.user == si.user) {
                            iterator.remove();
                            fromFolder = false;
                        }
                    }
                }
            } else {
                if (!picker.shortcuts.isEmpty()) {
                    Iterator<ShortcutInfo> iterator = picker.shortcuts.iterator();
                    while (iterator.hasNext()) {
                        var shortcutInfo = iterator.next();
                        if (shortcutInfo.getTargetComponent() == si.getTargetComponent() && shortcutInfo.user == si.user) {
                            iterator.remove();
                            fromFolder = false;
                        }
                    }
                }
            }
            // if the shortcut to be removed is from the folder to be removed => add it to the entries of apps to be removed from the folder
            if (fromFolder)
                picker.appEntries.add(new FoldersAppsPicker.AppEntry(cn, clickedWP));
        } else {
            // removing the shortcut from the app entries to be removed from the folder in case I was removing it before
            removeEntry(picker.appEntries, si.getTargetComponent(), clickedWP);
            // adding the shortcut info to the respective shortcut list so that we can add them to the folder if the user pressed apply
            if (clickedWP) {
                // Items already in the folder are not added again, so re-checking them leaves only
                // the cancelled removal.
                if (!containsShortcut(FoldersAppsPicker.folderInfo.contents, si.getTargetComponent(), true))
                    picker.selectedShortcuts.add(si);
            } else if (!containsShortcut(FoldersAppsPicker.folderInfo.contents, si.getTargetComponent(), false))
                picker.shortcuts.add(si);
        }
        // to show a check mark on the icon
        notifyItemChanged(position);
    }

    public void applyChanges() {
        // saving changes to the folder and the group
        getFolderLoader().updateFolder(FoldersAppsPicker.folderInfo);
        // The group is updated by folder id after the folder itself has been saved.
        getGroupLoader().updateGroup(FoldersAppsPicker.folderInfo.id);
        // update all apps
        if (picker.launcher != null) {
            picker.launcher.reloadDrawer();
            // Leaves the drawer without animation so the reloaded drawer is not left open.
            if (picker.launcher.getStateManager().getState()== LauncherState.ALL_APPS)
                picker.launcher.getStateManager().goToState(LauncherState.NORMAL,false);
        }

        // mark the changes as saved
        picker.saved = true;

    }

    /**
     * Prefers the launcher's loader. Otherwise builds one, loads it and keeps it for later calls.
     */
    public final GroupLoader getGroupLoader() {
        if (groupLoader == null) {
            if (picker.launcher != null)
                groupLoader = picker.launcher.getGroupLoader();
            else {
                groupLoader = new GroupLoader(picker.getBaseContext());
                groupLoader.reload();
            }
        }
        return groupLoader;
    }

    // to check if a certain app is marked to be removed from the folder
    public final boolean containsPickedApp(ArrayList<FoldersAppsPicker.AppEntry> to_delete, ComponentName cn, boolean wp) {
        for (int i = 0; i < to_delete.size(); i++) {
            // The entry's enabled flag holds the user check passed as wp when the entry was
            // created.
            if (to_delete.get(i).componentName.equals(cn) && to_delete.get(i).enabled == wp)
                return true;

        }
        return false;
    }

    // checks if the folder already contains this app to explicitly tell the user the app is in folder
    public final boolean isInFolder(ComponentName cn, boolean wp){
        // checking if it is in the list of shortcuts to be added
        if (wp) {
            // Pending additions win, then pending removals override the folder's current contents,
            // so the checkbox shows the state after apply.
            if (containsShortcut(picker.selectedShortcuts, cn, true))
                return true;
        } else if (containsShortcut(picker.shortcuts, cn, false))
            return true;

        // checking if it is in the list of apps to be removed
        if (containsPickedApp(picker.appEntries, cn, wp))
            return false;
        // if it is in the parent folder checkbox is checked
        return containsShortcut(FoldersAppsPicker.folderInfo.contents, cn, wp);
    }
    //called to save changes
    public void syncFolderContents(){
        // add newly added apps to the folder
        if (!picker.shortcuts.isEmpty()) {
            // Each item is saved through the loader and then added in memory. An exception skips
            // the rest of this list only.
            try {
                for (var j = 0; j < picker.shortcuts.size(); j++) {
                    getFolderLoader().addToFolder(picker.shortcuts.get(j), FoldersAppsPicker.folderInfo);
                    FoldersAppsPicker.folderInfo.add(picker.shortcuts.get(j), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!picker.selectedShortcuts.isEmpty()) {
            try {
                for (var j = 0; j < picker.selectedShortcuts.size(); j++) {
                    getFolderLoader().addToFolder(picker.selectedShortcuts.get(j), FoldersAppsPicker.folderInfo);
                    FoldersAppsPicker.folderInfo.add(picker.selectedShortcuts.get(j), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // remove deselected apps from the folder
        if (!picker.appEntries.isEmpty())
            for (var p = 0; p < 5; p++) {
                try {
                    var contents = FoldersAppsPicker.folderInfo.contents;
                    for (var i = contents.size() - 1; i >= 0; i--) {
                        var clickedWP = !Process.myUserHandle().equals(contents.get(i).user);
                        for (var j = 0; j < picker.appEntries.size(); j++)
                            if (contents.get(i).getTargetComponent().equals(picker.appEntries.get(j).componentName) && clickedWP == picker.appEntries.get(j).enabled) {
                                var ci = contents.get(i);
                                FoldersAppsPicker.folderInfo.remove(ci, false);
                                getFolderLoader().removeShortcut(ci);
                                break;
                            }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }

        // refresh the apps view to show the changes made
        try {
            // Any failure here, including having no launcher, is ignored.
            picker.launcher.reloadDrawerFolders();
        } catch (Exception ignored) {
        }

    }
    public void deleteFolder() {
        getFolderLoader().deleteFolder(FoldersAppsPicker.folderInfo);
        picker.saved = true;
        if (picker.launcher != null) picker.launcher.reloadDrawer();
    }

    /**
     * Drops every pending change without touching the folder.
     */
    public void clearSelections(){
        picker.shortcuts.clear();
        picker.selectedShortcuts.clear();
        picker.appEntries.clear();
    }

    /**
     * Removes only the first matching entry.
     */
    public final void removeEntry(ArrayList<FoldersAppsPicker.AppEntry> to_delete, ComponentName cn, boolean wp) {
        for (int i= 0; i< to_delete.size(); i++){
            if (to_delete.get(i).componentName.equals(cn) && to_delete.get(i).enabled == wp) {
                to_delete.remove(i);
                break;
            }
        }
    }

    // gets the folder loader
    public final FolderLoader getFolderLoader(){
        if (folderLoader == null) {
            folderLoader = new FolderLoader(picker.getBaseContext());
            folderLoader.load();
        }
        return folderLoader;
    }
    // checking if a certain shortcut exist in a list of shortcuts
    public final boolean containsShortcut(ArrayList<ShortcutInfo> shortcuts, ComponentName cn, boolean wp) {
        for (var i = 0; i < shortcuts.size(); i++) {
            var clickedWP = !Process.myUserHandle().equals(shortcuts.get(i).user);
            if (shortcuts.get(i).getTargetComponent().equals(cn) && clickedWP == wp)
                return true;
        }
        return false;
    }


}
