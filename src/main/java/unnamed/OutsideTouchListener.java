/*
 * Forwards touches that land outside a dialog's content area to the dialog as a copied event.
 * Touches inside pass through untouched, because the handler returns false. The content bounds are
 * the content view's frame, shifted by the left and top insets of the rectangle given at
 * construction.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int touchSlop;
    public final int insetLeft;
    public final int insetTop;

    public OutsideTouchListener(Dialog dialog, Rect position) {
        this.dialog = dialog;
        this.insetLeft = position.left;
        this.insetTop = position.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Rect modalRect = new Rect();
        View content = view.findViewById(android.R.id.content);
        modalRect.left = content.getLeft() + insetLeft;
        modalRect.right = modalRect.left + content.getWidth();
        modalRect.top = content.getTop() + insetTop;
        modalRect.bottom = modalRect.top + content.getHeight();
        RectF touchRect = new RectF(modalRect);
        // RectF.contains excludes the right and bottom edges, so a touch exactly on them counts as
        // outside.
        boolean isTouchContainedWithin = (touchRect.contains(event.getX(), event.getY()));
        if (isTouchContainedWithin) {
            return false;
        }

        MotionEvent outsideEvent = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // Before API 28 the copy always becomes ACTION_DOWN, replacing any ACTION_OUTSIDE set
        // above. It is also moved to a point more than the scaled window touch slop above and to
        // the left of the origin.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P /* 28 */) {
            outsideEvent.setAction(MotionEvent.ACTION_DOWN);
            outsideEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }
        view.performClick();
        return dialog.onTouchEvent(outsideEvent);
    }
}
