// Stand-in for the launcher base's PackageManagerHelper (another program).
package com.android.launcher3.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PackageManagerHelper {
    public static boolean isAppEnabled(PackageManager pm, String packageName) {
        return isAppEnabled(pm, packageName, 0);
    }

    public static boolean isAppEnabled(PackageManager pm, String packageName, int flags) {
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, flags);
            return info != null && info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
