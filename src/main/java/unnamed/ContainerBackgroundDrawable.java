package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

/**
 * Paints the container's own drawables and holds none itself, so alpha and color filter calls have
 * no effect.
 */
public class ContainerBackgroundDrawable extends Drawable {

    public final ActionBarContainer container;

    public ContainerBackgroundDrawable(ActionBarContainer container) {
        this.container = container;
    }

    @Override
    public void draw(Canvas canvas) {
        // When class_ is true only catch_ is drawn. Otherwise this_ is drawn, then break_ over it
        // if const_ is also true.
        if (container.class_) {
            if (container.catch_ != null) {
                container.catch_.draw(canvas);
            }
        } else {
            if (container.this_ != null) {
                container.this_.draw(canvas);
            }
            if (container.break_ != null && container.const_) {
                container.break_.draw(canvas);
            }
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public void getOutline(Outline outline) {
        // The outline follows the same choice as draw, but break_ never adds to it.
        if (container.class_) {
            if (container.catch_ != null) {
                OutlineHelper.applyOutline(container.catch_, outline);
            }
        } else {
            if (container.this_ != null) {
                OutlineHelper.applyOutline(container.this_, outline);
            }
        }
    }

    public static class OutlineHelper {
        public static void applyOutline(Drawable drawable, Outline outline) {
            // The drawable must be non-null; both callers check this first.
            drawable.getOutline(outline);
        }
    }
}
