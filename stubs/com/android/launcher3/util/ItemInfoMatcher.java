// Stand-in for the launcher base's ItemInfoMatcher (another program): picks items.
package com.android.launcher3.util;

import com.android.launcher3.ItemInfo;

public abstract class ItemInfoMatcher {
    public abstract boolean matches(ItemInfo info);
}
