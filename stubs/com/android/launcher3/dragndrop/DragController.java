// Stand-in for the launcher base's DragController (another program): tracks a drag from its start to the drop.
package com.android.launcher3.dragndrop;

import android.view.View;

import com.android.launcher3.DragSource;
import com.android.launcher3.DropTarget;
import com.android.launcher3.ItemInfo;

import java.util.ArrayList;

public class DragController {
    public interface DragListener {
        void onDragStart(DropTarget.DragObject dragObject, DragOptions options);

        void onDragEnd();
    }

    private final ArrayList<DragListener> mListeners = new ArrayList<>();
    private DropTarget.DragObject mDragObject;

    public boolean isDragging() { return mDragObject != null; }

    public void addDragListener(DragListener l) { mListeners.add(l); }

    public void removeDragListener(DragListener l) { mListeners.remove(l); }

    public void startDrag(ItemInfo info, DragSource source, DragOptions options) {
        mDragObject = new DropTarget.DragObject();
        mDragObject.dragInfo = info;
        mDragObject.dragSource = source;
        for (DragListener l : new ArrayList<>(mListeners)) l.onDragStart(mDragObject, options);
    }

    // The drag ends where the finger lifts (x, y in the target): the target takes the item there; with no target
    // nothing is dropped.
    public void endDrag(View target, int x, int y) {
        DropTarget.DragObject d = mDragObject;
        mDragObject = null;
        d.x = x;
        d.y = y;
        for (DragListener l : new ArrayList<>(mListeners)) l.onDragEnd();
        if (target == null) return;
        ((DropTarget) target).onDrop(d);
        d.dragSource.onDropCompleted(target, d, true);
    }
}
