// Stand-in for the launcher base's Workspace (another program): the home pages view.
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.android.launcher3.dragndrop.DragOptions;

public class Workspace extends FrameLayout {
    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Drags the item of the view (its tag): the drawer closes so the home screen is under the finger.
    public void beginDragShared(View child, DragSource source, DragOptions options) {
        Launcher launcher = Launcher.getLauncher(getContext());
        launcher.getDragController().startDrag((ItemInfo) child.getTag(), source, options);
        launcher.showWorkspace();
    }

    // The overlay (-1 page) reports how far it is open, 0..1; the pages follow it.
    public void onOverlayScrollChanged(float progress) {
        float x = getMeasuredWidth() * progress;
        setTranslationX(isLayoutRtl() ? -x : x);
        setAlpha(1f - progress);
    }
}
