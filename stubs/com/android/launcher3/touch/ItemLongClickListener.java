// Stand-in for the launcher base's ItemLongClickListener (another program): a long press on a drawer or home icon
// drags it (a home icon only while the home screen is not locked) and opens its popup.
package com.android.launcher3.touch;

import android.view.View;

import com.android.launcher3.DragSource;
import com.android.launcher3.Launcher;
import com.android.launcher3.dragndrop.DragOptions;
import com.android.launcher3.popup.PopupContainerWithArrow;

import unnamed.PrefsUtil;

public class ItemLongClickListener {
    public static final View.OnLongClickListener INSTANCE_ALL_APPS = v -> onItemLongClick(v, Launcher.getLauncher(v.getContext()).getAppsView());
    public static final View.OnLongClickListener INSTANCE_WORKSPACE = v -> onItemLongClick(v, Launcher.getLauncher(v.getContext()).getWorkspace());

    private static boolean onItemLongClick(View v, DragSource source) {
        Launcher launcher = Launcher.getLauncher(v.getContext());
        if (launcher.getDragController().isDragging()) return false;
        // Locked ("lock_desktop"), the home screen's items stay where they are.
        if (source != launcher.getWorkspace() || !PrefsUtil.getBoolean(launcher, "lock_desktop", false)) {
            launcher.getWorkspace().beginDragShared(v, source, new DragOptions());
        }
        PopupContainerWithArrow.showForView(v);
        return true;
    }
}
