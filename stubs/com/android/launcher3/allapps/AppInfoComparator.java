// Stand-in for the launcher base's AppInfoComparator (another program): drawer order, by title, own user first.
package com.android.launcher3.allapps;

import android.content.Context;
import android.os.Process;
import android.os.UserHandle;

import com.android.launcher3.AppInfo;

import java.text.Collator;
import java.util.Comparator;

/**
 * The context argument is unused; when title and component tie, own-user apps come first.
 */
public class AppInfoComparator implements Comparator<AppInfo> {
    private final Collator mCollator = Collator.getInstance();
    private final UserHandle mMyUser = Process.myUserHandle();

    public AppInfoComparator(Context context) {
    }

    @Override
    public int compare(AppInfo a, AppInfo b) {
        int result = mCollator.compare(String.valueOf(a.title).trim(), String.valueOf(b.title).trim());
        if (result != 0) return result;
        result = a.componentName.compareTo(b.componentName);
        if (result != 0) return result;
        return Boolean.compare(!mMyUser.equals(a.user), !mMyUser.equals(b.user));
    }
}
