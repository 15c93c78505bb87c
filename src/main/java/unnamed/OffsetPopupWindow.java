/*
 * Wraps PopupWindow so the overlap-anchor setting can come from styled attributes at construction.
 * The overlap can then be applied either through PopupCompat or through manual y offsets.
 * COMPAT_OVERLAP_ANCHOR chooses the path and is set to false in the static block. With it false,
 * setOverlapAnchor always defers to PopupCompat and the show and update overrides pass their
 * offsets through unchanged.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class OffsetPopupWindow extends PopupWindow {
    public static final boolean COMPAT_OVERLAP_ANCHOR;
    /**
     * Read by the offset overrides only when COMPAT_OVERLAP_ANCHOR is true.
     */
    public boolean overlapAnchor;

    static {
        COMPAT_OVERLAP_ANCHOR = false;
    }

    public OffsetPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void setOverlapAnchor(boolean overlapAnchor) {
        if (COMPAT_OVERLAP_ANCHOR) {
            this.overlapAnchor = overlapAnchor;
        } else {
            PopupCompat.setOverlapAnchor(this, overlapAnchor);
        }
    }

    public final void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        StyledAttributes a = StyledAttributes.obtain(context, attrs, ResourceIds2.popupWindowAttrs, defStyleAttr, defStyleRes);
        // The setting is changed only when the attribute is present, so the platform default stays
        // otherwise.
        if (a.hasValue(ResourceIds2.popupOverlapAnchor)) {
            setOverlapAnchor(a.getBoolean(ResourceIds2.popupOverlapAnchor, false));
        }
        setBackgroundDrawable(a.getDrawable(ResourceIds2.popupWindowBackground));
        // Recycling comes last, after every attribute read.
        a.recycle();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // With both flags set, yoff drops by the anchor height; for example, a 48 px anchor and
        // yoff 10 give -38, so the popup covers the anchor.
        int i = -anchor.getHeight();
        if (COMPAT_OVERLAP_ANCHOR && this.overlapAnchor) {
            yoff += i;
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void update(View anchor, int x, int y, int w, int h) {
        int i = -anchor.getHeight();
        if (COMPAT_OVERLAP_ANCHOR && this.overlapAnchor) {
            y += i;
        }
        super.update(anchor, x, y, w, h);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        int i = -anchor.getHeight();
        if (COMPAT_OVERLAP_ANCHOR && this.overlapAnchor) {
            yoff += i;
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
