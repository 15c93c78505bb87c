// Stand-in for the launcher base's DragLayer (another program): the root view of the home screen.
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.android.launcher3.dragndrop.DragController;

public class DragLayer extends FrameLayout {
    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // While a drag is on, the lifted finger drops the item on the home screen.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        DragController dc = Launcher.getLauncher(getContext()).getDragController();
        if (dc.isDragging() && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            dc.endDrag(Launcher.getLauncher(getContext()).getWorkspace());
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
