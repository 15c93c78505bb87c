// Stand-in for the launcher base's DropTarget (another program): where a dragged item can be dropped, and the item.
package com.android.launcher3;

public interface DropTarget {
    void onDrop(DragObject d);

    class DragObject {
        public int x, y;
        public ItemInfo dragInfo;
        public DragSource dragSource;
    }
}
