// Stand-in for the launcher base's ItemLongClickListener (another program): a long press on a drawer icon drags it
// and opens its popup.
package com.android.launcher3.touch;

import android.view.View;

import com.android.launcher3.Launcher;
import com.android.launcher3.dragndrop.DragOptions;
import com.android.launcher3.popup.PopupContainerWithArrow;

public class ItemLongClickListener {
    public static final View.OnLongClickListener INSTANCE_ALL_APPS = ItemLongClickListener::onAllAppsItemLongClick;

    private static boolean onAllAppsItemLongClick(View v) {
        Launcher launcher = Launcher.getLauncher(v.getContext());
        if (launcher.getDragController().isDragging()) return false;
        launcher.getWorkspace().beginDragShared(v, launcher.getAppsView(), new DragOptions());
        PopupContainerWithArrow.showForView(v);
        return true;
    }
}
