// Stand-in for the launcher base's ItemClickHandler (another program): a tap on an app icon starts the app.
package com.android.launcher3.touch;

import android.view.View;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;

public class ItemClickHandler {
    public static final View.OnClickListener INSTANCE = ItemClickHandler::onClick;

    private static void onClick(View v) {
        if (!(v.getTag() instanceof ItemInfo)) return;
        ItemInfo info = (ItemInfo) v.getTag();
        Launcher.getLauncher(v.getContext()).startActivitySafely(v, info.getIntent(), info);
    }
}
