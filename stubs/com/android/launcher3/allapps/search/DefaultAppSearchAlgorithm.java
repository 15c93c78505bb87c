// Stand-in for the launcher base's DefaultAppSearchAlgorithm (another program): the installed apps to search.
package com.android.launcher3.allapps.search;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

import com.android.launcher3.AppInfo;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.compat.UserManagerCompat;

import java.util.ArrayList;
import java.util.List;

public class DefaultAppSearchAlgorithm {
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
