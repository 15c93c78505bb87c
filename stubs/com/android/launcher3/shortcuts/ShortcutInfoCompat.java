// Stand-in for the launcher base's ShortcutInfoCompat (another program): wraps a system ShortcutInfo.
package com.android.launcher3.shortcuts;

import android.content.pm.ShortcutInfo;

public class ShortcutInfoCompat {
    private final ShortcutInfo mShortcutInfo;

    public ShortcutInfoCompat(ShortcutInfo shortcutInfo) {
        mShortcutInfo = shortcutInfo;
    }

    public ShortcutInfo getShortcutInfo() {
        return mShortcutInfo;
    }
}
