// Stand-in for the launcher base's AlphabeticalAppsList (another program): one drawer tab's apps, sorted,
// without hidden apps, and the apps that match the current search.
package com.android.launcher3.allapps;

import android.content.Context;
import android.os.Process;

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

import unnamed.PrefsUtil;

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
        mComparator = new AppInfoComparator(context);
    }

    public void updateItemFilter(ItemInfoMatcher filter) {
        mItemFilter = filter;
        onAppsUpdated();
    }

    public boolean setOrderedFilter(ArrayList<ComponentKey> f) {
        if (mSearchResults == f || (f != null && f.equals(mSearchResults))) return false;
        mSearchResults = f;
        updateFilteredApps();
        return true;
    }

    public void updateFolders() {
        mFolders = new ArrayList<>();
    }

    public void onAppsUpdated() {
        Set<String> hidden = PrefsUtil.getStringSet2(mLauncher, "hidden_apps_set");
        Set<String> hiddenWork = PrefsUtil.getStringSet2(mLauncher, "hidden_apps_work");
        mApps.clear();
        for (AppInfo app : mStore.getApps()) {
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
