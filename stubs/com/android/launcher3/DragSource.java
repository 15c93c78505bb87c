// Stand-in for the launcher base's DragSource (another program): where a drag starts.
package com.android.launcher3;

import android.view.View;

import com.android.launcher3.userevent.nano.LauncherLogProto;

public interface DragSource {
    void onDropCompleted(View target, DropTarget.DragObject d, boolean success);

    void fillInLogContainerData(View v, ItemInfo info, LauncherLogProto.Target target, LauncherLogProto.Target targetParent);
}
