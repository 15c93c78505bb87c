// Stand-in for the launcher base's PopupContainerWithArrow (another program): the popup of an item's shortcuts.
package com.android.launcher3.popup;

import android.content.ComponentName;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.view.View;
import android.widget.PopupMenu;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.shortcuts.DeepShortcutManager;
import com.android.launcher3.shortcuts.ShortcutInfoCompat;

import java.util.List;

public class PopupContainerWithArrow {
    // Shows the shortcuts of the app item the view holds; a view that holds no app item has none: nothing shows.
    public static PopupMenu showForView(View v) {
        ComponentName cn = v.getTag() instanceof ItemInfo ? ((ItemInfo) v.getTag()).getTargetComponent() : null;
        if (cn == null) return null;
        List<ShortcutInfoCompat> shortcuts = DeepShortcutManager.getInstance(v.getContext())
                .queryForPinnedShortcuts(cn.getPackageName(), ((ItemInfo) v.getTag()).user);
        if (shortcuts.isEmpty()) return null;
        PopupMenu menu = new PopupMenu(v.getContext(), v);
        for (ShortcutInfoCompat s : shortcuts) {
            ShortcutInfo info = s.getShortcutInfo();
            menu.getMenu().add(info.getShortLabel()).setOnMenuItemClickListener(item -> {
                v.getContext().getSystemService(LauncherApps.class).startShortcut(info, null, null);
                return true;
            });
        }
        menu.show();
        return menu;
    }
}
