// Stand-in for the launcher base's DropTarget (another program): the dragged item.
package com.android.launcher3;

public interface DropTarget {
    class DragObject {
        public ItemInfo dragInfo;
        public DragSource dragSource;
    }
}
