/*
 * Draws a wrapped drawable scaled about the center of its bounds, using separate width and height
 * factors. Both factors start at DEFAULT_SCALE, and setScale multiplies a caller's scale by it,
 * then narrows one axis by the intrinsic aspect ratio. ScaledConstantState carries the drawable
 * and factors so that newDrawable can build copies.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;

@SuppressLint({"RestrictedApi", "WrongConstant"})
public class ScaledDrawable extends DrawableWrapper {

    private static final float DEFAULT_SCALE = 0.46669f;

    public static class ScaledConstantState extends ConstantState {

        public Drawable drawable;
        public float scaleWidth;
        public float scaleHeight;

        public ScaledConstantState(Drawable drawable, float scaleWidth, float scaleHeight) {
            this.drawable = drawable;
            this.scaleWidth = scaleWidth;
            this.scaleHeight = scaleHeight;
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }

        @Override
        public Drawable newDrawable() {
            try {
                // If the wrapped drawable has no constant state, calling newDrawable on null
                // throws, and the catch falls back to mutate.
                return new ScaledDrawable(drawable.getConstantState().newDrawable(),
                        scaleWidth, scaleHeight);
            } catch (Exception e) {
                // No shareable state: wrap the mutated original instead
                return new ScaledDrawable(drawable.mutate(), scaleWidth, scaleHeight);
            }
        }
    }

    public float scaleWidth;
    public float scaleHeight;

    public ScaledDrawable() {
        super(new ColorDrawable());
        scaleWidth = DEFAULT_SCALE;
        scaleHeight = DEFAULT_SCALE;
    }

    public ScaledDrawable(Drawable drawable, float scaleWidth, float scaleHeight) {
        // The superclass is handed a blank ColorDrawable, which setWrappedDrawable replaces at
        // once.
        super(new ColorDrawable());
        setWrappedDrawable(drawable);
        this.scaleWidth = scaleWidth;
        this.scaleHeight = scaleHeight;
    }

    @Override
    public void draw(Canvas canvas) {
        // The save count is restored after drawing, so the scale does not carry over to later
        // drawing on this canvas.
        int floatingLabelTop = canvas.save();
        // With both factors at 0.5 and bounds centered at (50, 50), a point at (0, 0) lands at
        // (25, 25).
        canvas.scale(scaleWidth, scaleHeight, getBounds().exactCenterX(), getBounds().exactCenterY());
        super.draw(canvas);
        canvas.restoreToCount(floatingLabelTop);
    }

    @Override
    public ConstantState getConstantState() {
        // The state keeps this same wrapped drawable instance, and newDrawable builds copies from
        // it.
        return new ScaledConstantState(getWrappedDrawable(), scaleWidth, scaleHeight);
    }

    @Override
    public void inflate(Resources resources, XmlPullParser parser, AttributeSet attrs) {
    }

    @Override
    public void inflate(Resources resources, XmlPullParser parser,
                        AttributeSet attrs, Resources.Theme theme) {
    }

    public void setScale(float scale) {
        int intrinsicHeight = getIntrinsicHeight();
        int intrinsicWidth = getIntrinsicWidth();
        scaleWidth = scale * DEFAULT_SCALE;
        scaleHeight = scale * DEFAULT_SCALE;
        // Shrink the shorter side so the aspect ratio is kept
        if (intrinsicHeight > intrinsicWidth && intrinsicWidth > 0) {
            scaleWidth *= ((float) intrinsicWidth / (float) intrinsicHeight);
        } else if (intrinsicWidth > intrinsicHeight && intrinsicHeight > 0) {
            scaleHeight *= ((float) intrinsicHeight / (float) intrinsicWidth);
        }
    }
}
