// Stand-in for the launcher base's LauncherAppsCompat (another program): the system's LauncherApps.
package com.android.launcher3.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.UserHandle;

import java.util.List;

public class LauncherAppsCompat {
    private static LauncherAppsCompat sInstance;
    private final LauncherApps mLauncherApps;

    public static synchronized LauncherAppsCompat getInstance(Context context) {
        if (sInstance == null) sInstance = new LauncherAppsCompat(context.getApplicationContext());
        return sInstance;
    }

    private LauncherAppsCompat(Context context) {
        mLauncherApps = context.getSystemService(LauncherApps.class);
    }

    public List<LauncherActivityInfo> getActivityList(String packageName, UserHandle user) {
        return mLauncherApps.getActivityList(packageName, user);
    }

    // The launcher activity of the intent's component, from the activity list (the host's LauncherApps resolves none).
    public LauncherActivityInfo resolveActivity(Intent intent, UserHandle user) {
        ComponentName cn = intent.getComponent();
        if (cn != null) for (LauncherActivityInfo info : getActivityList(cn.getPackageName(), user)) if (cn.equals(info.getComponentName())) return info;
        return null;
    }
}
