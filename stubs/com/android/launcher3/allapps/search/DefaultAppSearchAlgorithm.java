// Stand-in for the launcher base's DefaultAppSearchAlgorithm (another program): the installed apps to search, and
// the apps whose label holds the query.
package com.android.launcher3.allapps.search;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

import com.android.launcher3.AppInfo;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.compat.UserManagerCompat;
import com.android.launcher3.util.ComponentKey;

import java.util.ArrayList;
import java.util.List;

public class DefaultAppSearchAlgorithm {
    private final List<AppInfo> mApps;

    public DefaultAppSearchAlgorithm(Context context, List<AppInfo> apps) {
        mApps = apps;
    }

    /**
     * Any substring of the lower-cased title matches, so "ook" finds "Notebook", whereas the
     * launcher's algorithm matches only at word starts.
     */
    public ArrayList<ComponentKey> search(String query) {
        ArrayList<ComponentKey> result = new ArrayList<>();
        String q = query.toLowerCase();
        for (AppInfo app : mApps) {
            if (String.valueOf(app.title).toLowerCase().contains(q)) result.add(new ComponentKey(app.componentName, app.user));
        }
        return result;
    }

    // A fresh list of every launchable activity of every profile.
    public static List<AppInfo> getAllApps(Context context) {
        List<AppInfo> apps = new ArrayList<>();
        LauncherAppState app = LauncherAppState.getInstance(context);
        LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(context);
        for (UserHandle user : UserManagerCompat.getInstance(context).getUserProfiles()) {
            for (LauncherActivityInfo info : launcherApps.getActivityList(null, user)) {
                apps.add(new AppInfo(context, info, app.getIconCache()));
            }
        }
        return apps;
    }
}
