// Stand-in for the launcher base's DeepShortcutManager (another program): app shortcuts through LauncherApps.
package com.android.launcher3.shortcuts;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.UserHandle;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherSettings;

import java.util.ArrayList;
import java.util.List;

public class DeepShortcutManager {
    private static DeepShortcutManager sInstance;
    private final LauncherApps mLauncherApps;

    public static synchronized DeepShortcutManager getInstance(Context context) {
        if (sInstance == null) sInstance = new DeepShortcutManager(context.getApplicationContext());
        return sInstance;
    }

    private DeepShortcutManager(Context context) {
        mLauncherApps = context.getSystemService(LauncherApps.class);
    }

    public static boolean supportsShortcuts(ItemInfo info) {
        return info.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION && info.getTargetComponent() != null;
    }

    // Only the default launcher may read shortcuts, and Robolectric's LauncherApps reads no pinned ones; otherwise the
    // list is empty.
    public List<ShortcutInfoCompat> queryForPinnedShortcuts(String packageName, UserHandle user) {
        List<ShortcutInfoCompat> result = new ArrayList<>();
        LauncherApps.ShortcutQuery q = new LauncherApps.ShortcutQuery()
                .setPackage(packageName).setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
        try {
            List<ShortcutInfo> list = mLauncherApps.getShortcuts(q, user);
            if (list != null) for (ShortcutInfo s : list) result.add(new ShortcutInfoCompat(s));
        } catch (SecurityException | IllegalStateException | UnsupportedOperationException e) {
        }
        return result;
    }
}
