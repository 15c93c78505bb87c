/*
 * Paints an ActionBarContainer's backgrounds and supplies its outline, reading the container's
 * flags and drawables on every call instead of copying them. Alpha and color filter calls are
 * dropped, so the backgrounds keep their own settings.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public class ContainerBackgroundDrawable extends Drawable {

    /**
     * This reference is not copied, so whatever the container holds at draw time is what gets
     * painted.
     */
    public final ActionBarContainer container;

    public ContainerBackgroundDrawable(ActionBarContainer container) {
        this.container = container;
    }

    @Override
    public void draw(Canvas canvas) {
        // When mIsSplit is true only mSplitBackground is drawn. Otherwise mBackground is drawn,
        // then mStackedBackground over it if mIsStacked is also true.
        if (container.mIsSplit) {
            if (container.mSplitBackground != null) {
                container.mSplitBackground.draw(canvas);
            }
        } else {
            if (container.mBackground != null) {
                container.mBackground.draw(canvas);
            }
            if (container.mStackedBackground != null && container.mIsStacked) {
                container.mStackedBackground.draw(canvas);
            }
        }
    }

    @Override
    public int getOpacity() {
        // UNKNOWN makes no claim about transparency, because which layers get drawn depends on the
        // container's flags.
        return PixelFormat.UNKNOWN;
    }

    /**
     * This is ignored: alpha is neither stored nor forwarded to the container's backgrounds.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public void getOutline(Outline outline) {
        // The outline follows the same choice as draw, but mStackedBackground never adds to it.
        if (container.mIsSplit) {
            if (container.mSplitBackground != null) {
                OutlineHelper.applyOutline(container.mSplitBackground, outline);
            }
        } else {
            if (container.mBackground != null) {
                OutlineHelper.applyOutline(container.mBackground, outline);
            }
        }
    }

    /**
     * Copies a drawable's outline into the given Outline; callers check the drawable for null
     * before calling.
     */
    public static class OutlineHelper {
        public static void applyOutline(Drawable drawable, Outline outline) {
            drawable.getOutline(outline);
        }
    }
}
