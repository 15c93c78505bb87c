// Stand-in for the launcher base's AllAppsStore (another program): the installed apps the drawer shows.
package com.android.launcher3.allapps;

import com.android.launcher3.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AllAppsStore {
    public interface OnUpdateListener {
        void onAppsUpdated();
    }

    private List<AppInfo> mApps = new ArrayList<>();
    private final ArrayList<OnUpdateListener> mListeners = new ArrayList<>();

    public List<AppInfo> getApps() { return mApps; }

    public void setApps(List<AppInfo> apps) {
        mApps = apps;
        for (OnUpdateListener l : new ArrayList<>(mListeners)) l.onAppsUpdated();
    }

    public void addUpdateListener(OnUpdateListener listener) { mListeners.add(listener); }
}
