/*
 * Backs a checkbox list for choosing which apps and folders belong to one app group. The
 * constructor loads all apps in sorted order, then puts one pseudo app entry per folder at the
 * front, so positions below the folder count are folders. Taps only edit pendingAdds and
 * pendingRemovals, and isAppChecked layers those edits over the group's saved members to draw each
 * checkbox. Nothing reaches the group until commitChanges writes the adds and removals through the
 * group loader and reloads the launcher; clearChanges drops the pending edits instead.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherState;
import com.android.launcher3.allapps.AppInfoComparator;
import com.android.launcher3.allapps.search.DefaultAppSearchAlgorithm;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.settings.groups.GroupAppsPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AppPickerAdapter extends RecyclerView.Adapter<PickerViewHolder>{
    public Context context;
    public Launcher launcher;
    public GroupLoader groupLoader;
    public FolderLoader folderLoader;
    public List<AppInfo> appList;
    public ArrayList<FolderInfo> folders;
    public AppGroupInfo groupModel;
    public final int appViewType = 200;
    public final int folderViewType = 300;
    /**
     * Pending edits keyed by component and user; only commitChanges applies them and clearChanges
     * empties both.
     */
    public ArrayList<GroupAppsPicker.AppEntry> pendingAdds = new ArrayList<>();
    public ArrayList<GroupAppsPicker.AppEntry> pendingRemovals = new ArrayList<>();

    public AppPickerAdapter(Context context, AppGroupInfo groupModel) {
        this.context = context;
        this.groupModel = groupModel;
        appList = DefaultAppSearchAlgorithm.getAllApps(context);
        Collections.sort(appList, new AppInfoComparator(context));
        // The launcher may be null, in which case the loaders are created lazily by the getters
        // below and folder icons are not drawn.
        launcher = LauncherAppState.getInstance(context).getLauncher();
        if (launcher != null) {
            groupLoader = launcher.getGroupLoader();
            folderLoader = launcher.getFolderLoader();
        }
        // Folders are listed first, each as a pseudo app entry
        for (FolderInfo folderInfo : getFolderLoader().folders) {
            if (this.folders == null) {
                this.folders = new ArrayList<>();
            }
            // Both folders and appList insert at the front, so their first entries stay aligned:
            // loader folders A, B give folders [B, A] and appList [B, A, apps...], and position 0
            // maps to B in both, which onBindViewHolder relies on.
            this.folders.add(0, folderInfo);
            AppInfo appInfo = new AppInfo(1001001001);
            appInfo.user = folderInfo.user;
            appInfo.title = folderInfo.title;
            Intent fIntent = new Intent();
            // The component pairs a fixed marker with the folder id, which gives each folder entry
            // its own identity for checked-state lookups and group membership.
            fIntent.setComponent(new ComponentName("#PEAR_FOLDER", ""+folderInfo.id));
            appInfo.intent = fIntent;
            appList.add(0, appInfo);
        }
    }

    private void onItemClicked(PickerViewHolder viewHolder, View view) {
        toggleItem(viewHolder.getAdapterPosition());
    }

    /**
     * Unchecking first cancels a matching pending add and otherwise records a removal; checking
     * cancels any pending removal and records an add only if the saved group lacks the item, so
     * re-checking a saved member leaves both lists unchanged.
     */
    private void toggleItem(int position){
        ComponentName componentName = appList.get(position).getTargetComponent();
        UserHandle userHandle = appList.get(position).user;
        if (isAppChecked(componentName, userHandle)) {
            boolean removedFromAdds = false;
            if (!pendingAdds.isEmpty()) {
                Iterator<GroupAppsPicker.AppEntry> iterator = pendingAdds.iterator();
                while (iterator.hasNext()) {
                    GroupAppsPicker.AppEntry appEntry = iterator.next();
                    if (appEntry.componentName == componentName && appEntry.user == userHandle) {
                        iterator.remove();
                        removedFromAdds = true;
                    }
                }
            }
            if (!removedFromAdds) {
                pendingRemovals.add(new GroupAppsPicker.AppEntry(componentName, userHandle));
            }
        } else {
            removeEntry(pendingRemovals, componentName, userHandle);
            if (!containsGroupEntry(groupModel.members, componentName, userHandle)) {
                pendingAdds.add(new GroupAppsPicker.AppEntry(componentName, userHandle));
            }
        }
        // Rebinds only this row so its checkbox shows the new state.
        notifyItemChanged(position);
    }

    public final FolderLoader getFolderLoader() {
        // Builds and loads a loader when none came from the launcher; the constructor depends on
        // this when the launcher is null.
        if (folderLoader == null) {
            folderLoader = new FolderLoader(context);
            folderLoader.load();
        }
        return folderLoader;
    }

    /**
     * Matches on an equal component and the identical user object.
     */
    public final boolean containsEntry(ArrayList<GroupAppsPicker.AppEntry> entries, ComponentName componentName, UserHandle userHandle) {
        int i = 0;
        while (i < entries.size()) {
            if (entries.get(i).componentName.equals(componentName) && entries.get(i).user == userHandle) {
                return true;
            }
            i++;
        }
        return false;
    }

    /**
     * Pending adds win over pending removals, which win over saved membership; for example, a
     * saved member with a pending removal reads as unchecked.
     */
    public boolean isAppChecked(ComponentName componentName, UserHandle userHandle) {
        if (containsEntry(pendingAdds, componentName, userHandle)) {
            return true;
        }
        if (containsEntry(pendingRemovals, componentName, userHandle)) {
            return false;
        }
        return containsGroupEntry(groupModel.members, componentName, userHandle);
    }

    /**
     * Adds run first, and one exception stops the remaining adds; removals run next, and the
     * launcher is refreshed last whatever the outcome of either step.
     */
    public void commitChanges() {
        if (!pendingAdds.isEmpty()) {
            try {
                GroupMember member;
                for (int p = 0; p < pendingAdds.size(); p++) {
                    member = new GroupMember();
                    member.componentName = pendingAdds.get(p).componentName;
                    member.user = pendingAdds.get(p).user;
                    getGroupLoader().addMember(member, groupModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!pendingRemovals.isEmpty()) {
            int p;
            int f;
            // The removal pass runs up to five times and stops at the first exception
            try{
                for(p = 0; p < 5; p++){
                    for (f = 0; f < groupModel.members.size(); f++) {
                        for (int j = 0; j < pendingRemovals.size(); j++) {
                            if (groupModel.members.get(f).componentName.equals(pendingRemovals.get(j).componentName) && groupModel.members.get(f).user.equals(pendingRemovals.get(j).user)) {
                                // Removes the member from the loader by its label before dropping
                                // it from the in-memory list.
                                getGroupLoader().removeMember(groupModel.members.get(f).label);
                                groupModel.members.remove(f);
                                // Stepping back keeps the member that shifted into slot f from
                                // being skipped, and break moves on to that member.
                                f--;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        try {
            refreshLauncher();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    public final GroupLoader getGroupLoader() {
        if (groupLoader == null) {
            groupLoader = new GroupLoader(context);
            groupLoader.reload();
        }
        return groupLoader;
    }

    @Override
    public int getItemCount(){
        return appList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the folder count are folders, which matches the order the constructor
        // builds.
        if (folders != null && folders.size() > 0 && position < folders.size()) {
            return folderViewType;
        }
        return appViewType;
    }

    /**
     * Discards pending edits without touching the group; no rows are rebound here.
     */
    public void clearChanges() {
        pendingAdds.clear();
        pendingRemovals.clear();
    }

    public final void removeEntry(ArrayList<GroupAppsPicker.AppEntry> groupAppsPicker, ComponentName componentName, UserHandle userHandle) {
        Iterator<GroupAppsPicker.AppEntry> iterator = groupAppsPicker.iterator();
        while (iterator.hasNext()) {
            GroupAppsPicker.AppEntry item = iterator.next();
            if (item.componentName.equals(componentName) && item.user == userHandle) {
                iterator.remove();
                return;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PickerViewHolder holder, int position) {
        holder.titleView.setText(appList.get(position).title);
        // Folder previews are built at the system app icon size, and only when a launcher exists.
        if (holder.getItemViewType() == folderViewType) {
            if (launcher != null) {
                holder.iconView.setImageBitmap(LauncherIconEditor.createFolderPreviewBitmap(folders.get(position), launcher, context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size), true));
            }
        } else {
            holder.iconView.setImageBitmap(appList.get(position).iconBitmap);
        }
        holder.checkBox.setChecked(isAppChecked(appList.get(position).getTargetComponent(), appList.get(position).user));
    }

    /**
     * The same scan over saved members, but users are compared with equals.
     */
    public final boolean containsGroupEntry(ArrayList<GroupMember> groupMembers, ComponentName componentName, UserHandle userHandle) {
        int i = 0;
        while (i < groupMembers.size()) {
            if (groupMembers.get(i).componentName.equals(componentName) && groupMembers.get(i).user.equals(userHandle)) {
                return true;
            }
            i++;
        }
        return false;
    }

    @NonNull
    @Override
    public PickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shortcut_picker_item, null);
        PickerViewHolder holder = new PickerViewHolder(view);
        // The position is read at click time, so a recycled holder toggles the item it currently
        // shows.
        view.setOnClickListener(v -> AppPickerAdapter.this.onItemClicked(holder, v));
        return holder;
    }

    public final void refreshLauncher() {
        launcher.reloadDrawer();
        launcher.reloadApps();
        // After reloading, an open all-apps view is switched back to the normal state without
        // animation.
        if (launcher.getStateManager().getState() == LauncherState.ALL_APPS) {
            launcher.getStateManager().goToState(LauncherState.NORMAL, false);
        }
    }
}
