// Stand-in for the launcher base's PopupContainerWithArrow (another program): the popup of an item: its Edit entry,
// then its app's shortcuts.
package com.android.launcher3.popup;

import android.content.ComponentName;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.view.View;
import android.widget.PopupMenu;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.shortcuts.DeepShortcutManager;
import com.android.launcher3.shortcuts.ShortcutInfoCompat;
import com.tellaria.tellaria.R;

public class PopupContainerWithArrow {
    // The popup shown last: a drag moved past the touch slop closes it (DragLayer).
    public static PopupMenu sOpen;

    // Shows the popup of the item the view holds; a view that holds no item has none: nothing shows.
    public static PopupMenu showForView(View v) {
        if (!(v.getTag() instanceof ItemInfo)) return null;
        ItemInfo item = (ItemInfo) v.getTag();
        PopupMenu menu = new PopupMenu(v.getContext(), v);
        menu.getMenu().add(R.string.edit_item).setOnMenuItemClickListener(m -> {
            Launcher.getLauncher(v.getContext()).startEdit(item);
            return true;
        });
        ComponentName cn = item.getTargetComponent();
        if (cn != null) for (ShortcutInfoCompat s : DeepShortcutManager.getInstance(v.getContext()).queryForPinnedShortcuts(cn.getPackageName(), item.user)) {
            ShortcutInfo info = s.getShortcutInfo();
            menu.getMenu().add(info.getShortLabel()).setOnMenuItemClickListener(m -> {
                v.getContext().getSystemService(LauncherApps.class).startShortcut(info, null, null);
                return true;
            });
        }
        menu.show();
        return sOpen = menu;
    }
}
