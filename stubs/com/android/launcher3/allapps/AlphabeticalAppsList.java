// Stand-in for the launcher base's AlphabeticalAppsList (another program): one drawer tab's apps (its app group:
// all apps, the work profile's, or the group's members), sorted, without hidden apps, and the apps that match the
// current search.
package com.android.launcher3.allapps;

import android.content.Context;
import android.os.Process;
import android.util.LongSparseArray;

import com.android.launcher3.AppInfo;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.util.ComponentKey;
import com.android.launcher3.util.ItemInfoMatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import unnamed.AppGroupInfo;
import unnamed.GroupMember;
import unnamed.PrefsUtil;

/**
 * Builds one drawer tab's app list from the store. It keeps the apps in the tab's group and drops
 * those in the hidden sets, checking work-profile apps against their own set. It then applies the
 * item filter and sorts the list. While a search is on, it keeps the matches in the order the
 * search results give them.
 */
public class AlphabeticalAppsList {
    private final Launcher mLauncher;
    private final AllAppsStore mStore;
    private final int mGroupIndex;
    private final List<AppInfo> mApps = new ArrayList<>();
    private final List<AppInfo> mFilteredApps = new ArrayList<>();
    private ArrayList<ComponentKey> mSearchResults;
    private ItemInfoMatcher mItemFilter;
    private Comparator<AppInfo> mComparator;
    private List<FolderInfo> mFolders;

    public AlphabeticalAppsList(Launcher launcher, AllAppsStore store, int groupIndex) {
        mLauncher = launcher;
        mStore = store;
        mGroupIndex = groupIndex;
        updateSortMode(launcher);
        onAppsUpdated();
    }

    public List<AppInfo> getApps() { return mApps; }
    public List<AppInfo> getFilteredApps() { return mFilteredApps; }
    public boolean hasFilter() { return mSearchResults != null; }
    public List<FolderInfo> getFolders() { return mFolders; }

    public void updateSortMode(Context context) {
        mComparator = getComparator(context);
    }

    // "drawer_sort_mode" 1, install time: the newest app first; else by title.
    public static Comparator<AppInfo> getComparator(Context context) {
        Comparator<AppInfo> byTitle = new AppInfoComparator(context);
        return "1".equals(PrefsUtil.getStringOrDefault(context, "drawer_sort_mode", "0"))
                ? Comparator.comparingLong((AppInfo app) -> -app.firstInstallTime).thenComparing(byTitle) : byTitle;
    }

    public void updateItemFilter(ItemInfoMatcher filter) {
        mItemFilter = filter;
        onAppsUpdated();
    }

    public boolean setOrderedFilter(ArrayList<ComponentKey> f) {
        // Results that are the same list or equal to the current ones change nothing and return
        // false.
        if (mSearchResults == f || (f != null && f.equals(mSearchResults))) return false;
        mSearchResults = f;
        updateFilteredApps();
        return true;
    }

    // The drawer folders that are members of this tab's group.
    public void updateFolders() {
        mFolders = new ArrayList<>();
        AppGroupInfo group = group();
        if (group == null) return;
        for (GroupMember m : group.members) {
            if (!"#PEAR_FOLDER".equals(m.componentName.getPackageName())) continue;
            for (FolderInfo f : mLauncher.getFolderLoader().folders) {
                if (String.valueOf(f.id).equals(m.componentName.getClassName())) mFolders.add(f);
            }
        }
    }

    private AppGroupInfo group() {
        LongSparseArray<AppGroupInfo> groups = mLauncher.getGroupLoader().groups;
        return mGroupIndex < groups.size() ? groups.valueAt(mGroupIndex) : null;
    }

    private boolean inGroup(AppGroupInfo group, AppInfo app) {
        if (group == null || group.type == 0) return true;
        if (group.type == 1) return !Process.myUserHandle().equals(app.user);
        for (GroupMember m : group.members) {
            if (m.componentName.equals(app.componentName) && m.user.equals(app.user)) return true;
        }
        return false;
    }

    public void onAppsUpdated() {
        Set<String> hidden = PrefsUtil.getStringSet(mLauncher, "hidden_apps_set");
        Set<String> hiddenWork = PrefsUtil.getStringSet(mLauncher, "hidden_apps_work");
        AppGroupInfo group = group();
        mApps.clear();
        for (AppInfo app : mStore.getApps()) {
            if (!inGroup(group, app)) continue;
            boolean work = !Process.myUserHandle().equals(app.user);
            if ((work ? hiddenWork : hidden).contains(app.componentName.toString())) continue;
            if (mItemFilter == null || mItemFilter.matches(app)) mApps.add(app);
        }
        Collections.sort(mApps, mComparator);
        updateFilteredApps();
    }

    private void updateFilteredApps() {
        mFilteredApps.clear();
        if (mSearchResults == null) return;
        HashMap<ComponentKey, AppInfo> byKey = new HashMap<>();
        for (AppInfo app : mApps) byKey.put(new ComponentKey(app.componentName, app.user), app);
        for (ComponentKey key : mSearchResults) {
            AppInfo app = byKey.get(key);
            if (app != null) mFilteredApps.add(app);
        }
    }
}
