// Stand-in for the launcher base's DragOptions (another program).
package com.android.launcher3.dragndrop;

public class DragOptions {
    public float intrinsicIconScaleFactor = 1f;
}
